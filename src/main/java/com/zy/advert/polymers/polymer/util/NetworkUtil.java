/*
 * Reads the active network from ConnectivityManager and reduces it to connected or not, plus a
 * small type code; a null context counts as no network.
 */
package com.zy.advert.polymers.polymer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 1 wifi, 2 mobile, 3 any other connection, 0 none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that is connecting but not yet connected counts as none, code 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        // E.g. an Ethernet connection gives 3.
        return 3;
    }

    public static boolean isWifi(Context context) {
        // isWifi is false when offline because getNetworkType returns 0 then.
        return getNetworkType(context) == 1;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }
}
