/*
 * Dials a number at once with ACTION_CALL, started from the context Latte.init stored.
 */
package com.calvero.library.utils;

import android.content.Intent;
import android.net.Uri;

import com.calvero.library.base.Latte;

public class PhoneUtils {

    /**
     * 拨打电话：直接呼叫，需要 CALL_PHONE 权限
     */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Needed because an activity started from an application context has no task to join.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Latte.getApplicationContext().startActivity(intent);
    }
}
