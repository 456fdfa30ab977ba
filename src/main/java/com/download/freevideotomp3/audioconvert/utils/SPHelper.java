/*
 * A thin wrapper over the private "settings" SharedPreferences file. getString returns null for a
 * key never written, and putString writes asynchronously with apply().
 */
package com.download.freevideotomp3.audioconvert.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, such as "FOLDER_PATH", the folder that exports are written to.
 */
public class SPHelper {
    private SharedPreferences preferences;

    public SPHelper(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
