/*
 * Loads KEY=value pairs from a raw resource into one shared Properties object and answers lookups
 * by key; load must run before getString can return anything.
 */
package com.evvilio.recycling.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the KEY=value settings of a raw resource (res/raw/online), read once at start-up.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private final Properties properties = new Properties();

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void load(int rawRes) {
        InputStream in = UiUtils.getContext().getResources().openRawResource(rawRes);
        try {
            // On a read error, keys read so far stay and the rest are missing; each further load
            // adds keys and overwrites ones with the same name.
            properties.load(in);
        } catch (IOException e) {
            Logger.logError("config not read: " + e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Null for a key the loaded resource does not contain.
     */
    public String getString(String key) {
        return properties.getProperty(key);
    }
}
