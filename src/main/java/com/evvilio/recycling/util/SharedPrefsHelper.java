/*
 * Lazily created single wrapper around the private "normal_config" preferences file, opened
 * through the application context from UiUtils. Each put writes one key with commit, and each get
 * falls back to the given default.
 */
package com.evvilio.recycling.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class Description:SharedPreferences的工具类
 */
public class SharedPrefsHelper {
	private SharedPreferences prefs;
	private final String prefsName = "normal_config";
	private static SharedPrefsHelper instance;

	private SharedPrefsHelper() {
		prefs = UiUtils.getContext().getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
	}

	public static SharedPrefsHelper getInstance() {
		// The first call needs UiUtils.getContext() to return a context already; the instance and
		// its prefs are kept afterwards.
		if (instance == null) {
			instance = new SharedPrefsHelper();
		}
		return instance;
	}

	public void putString(String key, String value) {
		// commit writes to storage before returning; its boolean result is ignored here.
		prefs.edit().putString(key, value).commit();
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public String getString(String key) {
		return getString(key, null);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}
}
