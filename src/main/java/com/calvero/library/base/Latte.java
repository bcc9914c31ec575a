package com.calvero.library.base;

import android.content.Context;

/**
 * Holds the application context, set once by the Application class at start.
 */
public final class Latte {

    private static Context sApplicationContext;

    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so no activity is held statically.
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
