package com.evvilio.recycling.model.event;

/**
 * Asks the screen of the given class to reload its data; other screens ignore it.
 */
public class DataRefreshEvent {

    private Class<?> mClass;

    public DataRefreshEvent(Class<?> mClass) {
        this.mClass = mClass;
    }

    public Class<?> getmClass() {
        return mClass;
    }
}
