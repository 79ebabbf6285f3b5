/*
 * Static readers of the app version, the time zone and a local IPv4 address; none keep state, and
 * the address lookup returns null on any failure instead of throwing.
 */
package com.zy.advert.polymers.polymer.util;

import android.content.Context;

import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.TimeZone;

/**
 * 应用与设备信息
 */
public class DeviceInfo {

    /**
     * The app's version name, or null when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        return AppUtils.getVersionName(context);
    }

    /**
     * The default time zone id, e.g. "Asia/Shanghai".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback; null when there is none.
     */
    public static String getDeviceIp(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when the system lists no interfaces, which ends
            // the loop at once.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                // Interfaces are taken in the order the system lists them, so with Wi-Fi and
                // mobile both up, the first one listed wins.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 addresses are skipped, and the loopback test on the address also drops
                    // 127.x.x.x on interfaces that are not flagged as loopback.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("zy_getDeviceIp error:" + e.getMessage());
        }
        return null;
    }
}
