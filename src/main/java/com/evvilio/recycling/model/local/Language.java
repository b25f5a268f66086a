package com.evvilio.recycling.model.local;

/**
 * One language choice: its name and whether it is selected.
 */
public class Language {

    private String name;
    private boolean isSelected;

    public Language() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
