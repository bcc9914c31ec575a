/*
 * Reads and writes strings in one private SharedPreferences file through the context Latte.init
 * stored, so Latte.init must run before any call.
 */
package com.calvero.library.storge;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvero.library.base.Latte;

/**
 * Strings kept in the SharedPreferences "latte_profile" of the application context.
 */
public final class LattePreference {

    private static final String APP_PREFERENCES_KEY = "latte_profile";

    private static SharedPreferences getAppPreference() {
        return Latte.getApplicationContext().getSharedPreferences(APP_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    public static void addCustomAppProfile(String key, String val) {
        // apply() writes to disk in the background; the new value is readable at once from memory.
        getAppPreference().edit().putString(key, val).apply();
    }

    public static String getCustomAppProfile(String key) {
        // A key never written reads back as an empty string rather than null.
        return getAppPreference().getString(key, "");
    }
}
