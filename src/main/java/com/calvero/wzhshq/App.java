package com.calvero.wzhshq;

import android.app.Application;

import com.calvero.library.base.Latte;
import com.orhanobut.hawk.Hawk;

/**
 * Gives the library its application context and opens Hawk before any screen reads them.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Latte comes first because LattePreference and PhoneUtils need its context.
        Latte.init(this);
        Hawk.init(this).build();
    }
}
