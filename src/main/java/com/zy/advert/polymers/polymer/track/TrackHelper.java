/*
 * Maps ad-type and event names to numeric string codes and keeps one shared TrackInfo used to
 * build tracking payloads. getTracker creates that instance on its first call. On each later call
 * it refreshes the token, time, date, IP and network type, then refills any empty device or app
 * field from the same helpers the constructor uses. The static initialized flag ends the refill
 * checks once a pass finds every checked field non-empty; after that, only the per-event fields
 * are refreshed.
 */
package com.zy.advert.polymers.polymer.track;

import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.init.GoogleAdIdManager;
import com.zy.advert.polymers.polymer.init.UserAgentHelper;
import com.zy.advert.polymers.polymer.util.DeviceInfo;
import com.zy.advert.polymers.polymer.util.DeviceModel;
import com.zy.advert.polymers.polymer.util.NetworkUtil;
import com.zy.advert.polymers.polymer.util.TimeUtil;

class TrackHelper {
    /**
     * Becomes true only after a pass in which no checked field was empty. A pass that has to fill
     * a field still leaves it false, so the next call checks again.
     */
    private static boolean initialized;
    /**
     * One instance shared by all callers; each getTracker call mutates it in place rather than
     * returning a fresh record.
     */
    private static TrackInfo trackerInstance;

    /**
     * Exact, case-sensitive match. For example, "native" gives "3", while null, "" or an unknown
     * name such as "Banner" gives "0".
     */
    static String getTypeCode(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return "0";
        }
        String code;
        switch (adType) {
            case "banner":
                code = "1";
                break;
            case "interstitial":
                code = "2";
                break;
            case "native":
                code = "3";
                break;
            case "rewarded_video":
                code = "4";
                break;
            case "fullscreen_video":
                code = "5";
                break;
            case "splash":
                code = "6";
                break;
            default:
                code = "0";
                break;
        }
        return code;
    }

    /**
     * Only the exact "_1"-suffixed names map. For example, "click_1" gives "5", but "click" or
     * null gives "0".
     */
    static String getEventCode(String type) {
        if (TextUtils.isEmpty(type)) {
            return "0";
        }
        String code;
        switch (type) {
            case "load_1":
                code = "1";
                break;
            case "fetch_1":
                code = "2";
                break;
            case "fail_1":
                code = "3";
                break;
            case "show_1":
                code = "4";
                break;
            case "click_1":
                code = "5";
                break;
            case "close_1":
                code = "6";
                break;
            case "complete_1":
                code = "7";
                break;
            default:
                code = "0";
                break;
        }
        return code;
    }

    /**
     * The first call returns the new instance directly, because the constructor has just set every
     * field. Each later call overwrites the token with the one passed in.
     */
    static TrackInfo getTracker(Context context, String token) {
        if (trackerInstance == null) {
            trackerInstance = new TrackInfo(context, token);
            return trackerInstance;
        }

        //update dynamic field
        trackerInstance.setToken(token);
        // Epoch seconds, the same unit the constructor uses; for example, 1700000000123 ms becomes
        // 1700000000.
        trackerInstance.setEventTime(System.currentTimeMillis() / 1000);
        trackerInstance.setEventDate(TimeUtil.getCurrentDate());
        // Later events take the IP from Constant.ip, not the IpHandler lookup the constructor uses.
        trackerInstance.setNetIp(Constant.ip);
        // Defaults to 0 when no network is available, matching the constructor's value.
        int netType = 0;
        if (NetworkUtil.isNetworkAvailable(context)) {
            netType = NetworkUtil.getNetworkType(context);
        }
        trackerInstance.setNetType(netType);

        if (initialized) {
            LogUtils.d("zy_track completeInit");
            return trackerInstance;
        }
        //complete remain filed
        initialized = true;
        // osVersion, sdkVersion and osType are not rechecked; only the constructor sets them.
        if (TextUtils.isEmpty(trackerInstance.getImei())) {
            initialized = false;
            trackerInstance.setImei(AppUtils.getDeviceId(context));
        }
        if (TextUtils.isEmpty(trackerInstance.getAndroidId())) {
            initialized = false;
            trackerInstance.setAndroidId(AppUtils.getAndroidId(context));
        }
        if (TextUtils.isEmpty(trackerInstance.getAppKey())) {
            initialized = false;
            trackerInstance.setAppKey(ZyInitInfo.getInstance().getAppKey());
        }
        if (TextUtils.isEmpty(trackerInstance.getChannel())) {
            initialized = false;
            trackerInstance.setChannel(ZyInitInfo.getInstance().getChannel());
        }
        if (TextUtils.isEmpty(trackerInstance.getAppVersion())) {
            initialized = false;
            trackerInstance.setAppVersion(DeviceInfo.getAppVersion(context));
        }
        if (TextUtils.isEmpty(trackerInstance.getAppName())) {
            initialized = false;
            trackerInstance.setAppName(AppUtils.getAppName(context));
        }
        if (TextUtils.isEmpty(trackerInstance.getAppPackage())) {
            initialized = false;
            trackerInstance.setAppPackage(AppUtils.getPackageName(context));
        }
        if (TextUtils.isEmpty(trackerInstance.getOperator())) {
            initialized = false;
            trackerInstance.setOperator(DeviceModel.getOperator(context));
        }
        if (TextUtils.isEmpty(trackerInstance.getPcode())) {
            initialized = false;
            trackerInstance.setPcode(Constant.pCode);
        }
        if (TextUtils.isEmpty(trackerInstance.getTcode())) {
            initialized = false;
            trackerInstance.setTcode(DeviceModel.getTcode(context));
        }
        if (TextUtils.isEmpty(trackerInstance.getTimezone())) {
            initialized = false;
            trackerInstance.setTimezone(DeviceInfo.getTimeZone());
        }
        if (TextUtils.isEmpty(trackerInstance.getLanguage())) {
            initialized = false;
            trackerInstance.setLanguage(DeviceModel.getLanguage());
        }
        if (TextUtils.isEmpty(trackerInstance.getResolution())) {
            initialized = false;
            trackerInstance.setResolution(DeviceModel.getScreenWidth(context) + "x" + DeviceModel.getScreenHeight(context));
        }
        if (TextUtils.isEmpty(trackerInstance.getModel())) {
            initialized = false;
            trackerInstance.setModel(DeviceModel.getModel());
        }
        if (TextUtils.isEmpty(trackerInstance.getUserAgent())) {
            initialized = false;
            trackerInstance.setUserAgent(UserAgentHelper.getInstance().getUserAgent(context));
        }
        if (TextUtils.isEmpty(trackerInstance.getGid())) {
            initialized = false;
            // Refilled from GoogleAdIdManager, the same source the constructor uses.
            trackerInstance.setGid(GoogleAdIdManager.getInstance().getAdId(context));
        }
        // The same instance is returned on every path, with the per-event fields already
        // refreshed.
        return trackerInstance;
    }
}
