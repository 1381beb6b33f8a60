/*
 * Reads and writes string and boolean values in the private "telbero_preferences" file; each write
 * goes through apply(), which updates memory at once and saves to disk in the background.
 */
package com.telbero.android.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: a key-value store over SharedPreferences.
 */
public final class KeyValueStore {

	private final SharedPreferences preferences;

	public KeyValueStore(Context context) {
		this.preferences = context.getSharedPreferences("telbero_preferences", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public void put(String key, String value) {
		putString(key, value);
	}

	public void put(String key, boolean value) {
		putBoolean(key, value);
	}

	/**
	 * True when the app config asked to ignore the web cache.
	 */
	public boolean isCacheDisabled() {
		// A missing key reads as false, so the cache stays in use until the flag is stored as
		// true.
		return getBoolean("sg_sp_app_config_ignore_cache", false);
	}

	public void clear() {
		// Removes every key, the cache flag included.
		preferences.edit().clear().apply();
	}
}
