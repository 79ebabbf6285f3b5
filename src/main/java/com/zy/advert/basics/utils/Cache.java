/*
 * Lazily created singleton over one private SharedPreferences file, with plain string keys and
 * values.
 */
package com.zy.advert.basics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the SDK, kept in SharedPreferences.
 */
public class Cache {

    private static Cache instance;
    private final SharedPreferences preferences;

    private Cache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("zy_ad_cache", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized Cache getInstance(Context context) {
        if (instance == null) {
            instance = new Cache(context);
        }
        return instance;
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk later, so get sees the value
        // immediately.
        preferences.edit().putString(key, value).apply();
    }
}
