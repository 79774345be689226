package com.elvono.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small values, such as the best score, in the app's SharedPreferences.
 */
public class SharedPrefManager
{
    private final SharedPreferences preferences;

    private SharedPrefManager(Context context)
    {
        // The package name as the file name gives one private store for the whole app.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The framework keeps one SharedPreferences per name, so every instance reads the same store.
     */
    public static SharedPrefManager getInstance(Context context)
    {
        return new SharedPrefManager(context);
    }

    /**
     * Returns 0 when nothing is stored under the key.
     */
    public int getIntPref(String key)
    {
        return preferences.getInt(key, 0);
    }

    public void saveIntPref(String key, int value)
    {
        // apply() writes to disk in the background, but getIntPref sees the new value at once.
        preferences.edit().putInt(key, value).apply();
    }
}
