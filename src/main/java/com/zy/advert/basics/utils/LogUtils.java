/*
 * Static logger under one tag: d prints only while setState(true) is in force, and e always
 * prints.
 */
package com.zy.advert.basics.utils;

import android.util.Log;

/**
 * SDK log; debug lines are printed only while the debug state is on.
 */
public class LogUtils {

    private static final String TAG = "zy_";
    /**
     * Off until setState(true), so debug lines written before that call are lost.
     */
    private static boolean openDebug;

    public static void setState(boolean state) {
        openDebug = state;
    }

    public static boolean isOpenDebug() {
        return openDebug;
    }

    public static void d(String msg) {
        if (openDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
