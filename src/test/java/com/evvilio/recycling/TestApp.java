package com.evvilio.recycling;

import android.support.v4.content.FileProvider;

import com.bumptech.glide.Glide;
import com.evvilio.recycling.app.MyApplication;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.request.config.UrlConfig;
import com.evvilio.recycling.support.TestBackend;
import com.evvilio.recycling.util.ActivityTracker;
import com.evvilio.recycling.util.DialogHelper;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.SharedPrefsHelper;
import com.evvilio.recycling.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The app as each test runs it: the process-wide state of the test before is dropped, the backend
 * stand-in starts from its seed data, and the app is pointed at it.
 */
public class TestApp extends MyApplication {

    @Override
    public void onCreate() {
        try {
            clear(UserInfo.class, "singleton");
            clear(SharedPrefsHelper.class, "instance");
            clear(UiUtils.class, "toast");
            clear(DialogHelper.class, "dialog");
            set(DoubleClickChecker.class, "lastClickTime", 0L);
            // The screens of the test before stay registered with the default bus otherwise.
            clear(EventBus.class, "defaultInstance");
            Constructor<ActivityTracker> tracker = ActivityTracker.class.getDeclaredConstructor();
            tracker.setAccessible(true);
            set(ActivityTracker.class, "sInstance", tracker.newInstance());
            // The file roots it keeps are those of the test before's data directory.
            set(FileProvider.class, "sCache", new HashMap<>());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Glide.tearDown();
        TestBackend.get().reset();
        super.onCreate();
        UrlConfig.BASE_URL = TestBackend.get().getBaseUrl();
        UrlConfig.BASE_URL_ROOT = UrlConfig.BASE_URL;
    }

    private static void clear(Class<?> owner, String field) throws ReflectiveOperationException {
        set(owner, field, null);
    }

    private static void set(Class<?> owner, String field, Object value) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
