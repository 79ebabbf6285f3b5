/*
 * Static readers of the build model, the SIM operator, the language and the screen size; the
 * operator calls share getTelephonyManager, and none keep state.
 */
package com.zy.advert.polymers.polymer.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 设备型号、运营商、语言与屏幕信息
 */
public class DeviceModel {

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The SIM operator's name, or null when there is no telephony service.
     */
    public static String getOperator(Context context) {
        TelephonyManager manager = getTelephonyManager(context);
        return manager != null ? manager.getSimOperatorName() : null;
    }

    /**
     * The SIM operator's numeric code (MCC + MNC, e.g. "46000"), or null when there is no
     * telephony service.
     */
    public static String getTcode(Context context) {
        TelephonyManager manager = getTelephonyManager(context);
        return manager != null ? manager.getSimOperator() : null;
    }

    /**
     * The ISO 639 language code of the default locale, e.g. "zh" or "en", without the region.
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Pixels of the current display metrics, so width and height swap when the device rotates;
     * context must not be null.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        // A null context throws here, so getOperator and getTcode need a context.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
