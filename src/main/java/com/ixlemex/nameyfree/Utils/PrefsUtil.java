/*
 * Each with call builds a new wrapper over the same private preferences file, so all instances
 * share state through that file. Writes use apply, which updates memory at once and saves to disk
 * in the background.
 */
package com.ixlemex.nameyfree.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference store. readString gives "" for a key never written, so callers can
 * chain equals on it.
 */
public class PrefsUtil {

    private static final String PREFS_NAME = "nameyfree_prefs";
    private SharedPreferences prefs;

    private PrefsUtil(Context context) {
        // The application context is used so the wrapper holds no reference to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsUtil with(Context context) {
        return new PrefsUtil(context);
    }

    public String readString(String key) {
        return prefs.getString(key, "");
    }

    public boolean readBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void write(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void write(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key, so readString returns "" again afterwards; launchCount, for example,
     * restarts at 1.
     */
    public void clearPrefs() {
        prefs.edit().clear().apply();
    }
}
