/*
 * Wraps one private SharedPreferences file, opened once in the constructor, behind a boolean write
 * and a read that returns the stored Boolean as an Object.
 */
package com.ralrovel.learnpythonrussian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences file: remembers which topics have been read.
 */
public class DataStorage {
    private final SharedPreferences preferences;

    public DataStorage(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void write(String key, boolean value) {
        // apply() updates the in-memory values at once and saves them to disk in the background,
        // so a read right after this one sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Reads a value of the given type; 5, a Boolean, is the only type stored: false if never written. */
    public Object read(String key, int type) {
        // The type argument is not consulted; every read is a boolean lookup.
        return preferences.getBoolean(key, false);
    }
}
