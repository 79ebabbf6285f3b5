/*
 * Reads the Wi-Fi MAC address through WifiManager and turns every failure into null.
 */
package com.zy.advert.polymers.polymer.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zy.advert.basics.utils.LogUtils;

/**
 * Mac地址
 */
public class MacUtils {

    /**
     * The Wi-Fi MAC the system reports (recent Android versions give a fixed placeholder), or
     * null when it cannot be read.
     */
    public static String getMacAddress(Context context) {
        try {
            // The application context is used so the service is not bound to an activity; a null
            // context throws and is caught below.
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (manager == null) {
                return null;
            }
            WifiInfo info = manager.getConnectionInfo();
            return info != null ? info.getMacAddress() : null;
        } catch (Exception e) {
            LogUtils.e("zy_getMacAddress error:" + e.getMessage());
            return null;
        }
    }
}
