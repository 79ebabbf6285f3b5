/*
 * Holds one tracking record of event, device, app and network fields and flattens it into request
 * parameters. The constructor fills every field from device, app and SDK helpers. TrackHelper
 * later updates the per-event fields and refills empty ones through the package-private getters
 * and setters. toParams writes each field under a fixed snake_case key into the caller's map, or
 * into a new HashMap when given null.
 */
package com.zy.advert.polymers.polymer.track;

import android.content.Context;
import android.os.Build;

import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.PkgConfig;
import com.zy.advert.polymers.polymer.init.GoogleAdIdManager;
import com.zy.advert.polymers.polymer.init.IpHandler;
import com.zy.advert.polymers.polymer.init.UserAgentHelper;
import com.zy.advert.polymers.polymer.util.DeviceInfo;
import com.zy.advert.polymers.polymer.util.DeviceModel;
import com.zy.advert.polymers.polymer.util.NetworkUtil;
import com.zy.advert.polymers.polymer.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

class TrackInfo {
    private String token;
    /**
     * Seconds since the epoch (milliseconds divided by 1000), written as "event_time".
     */
    private long eventTime;
    private String eventDate;
    private String imei;
    private String androidId;
    private String appVersion;
    private String appKey;
    private String appName;
    private String appPackage;
    private String channel;
    /**
     * Set to 1 by the constructor and has no setter.
     */
    private int osType;
    /**
     * "Android" joined to the release string with no space; for example, release "11" gives
     * "Android11".
     */
    private String osVersion;
    private String sdkVersion;
    private String netIp;
    private String operator;
    private String pcode;
    /**
     * 0 when no network is available; otherwise whatever NetworkUtil.getNetworkType reports.
     */
    private int netType;
    private String timezone;
    private String language;
    /**
     * Width and height joined by "x"; for example, 1080 and 2340 give "1080x2340".
     */
    private String resolution;
    private String model;
    private String userAgent;
    private String gid;
    private String tcode;

    /**
     * Fills all fields at once; the token passed in is the only value supplied by the caller.
     */
    TrackInfo(Context context, String token) {
        this.token = token;
        this.netIp = IpHandler.getInstance().getIp(context);
        this.eventTime = System.currentTimeMillis() / 1000;

        this.eventDate = TimeUtil.getCurrentDate();
        this.imei = AppUtils.getDeviceId(context);
        this.androidId = AppUtils.getAndroidId(context);
        // Taken from PkgConfig with no setter, so it stays fixed for the instance's lifetime.
        this.sdkVersion = PkgConfig.SDK_VERSION;

        this.appVersion = DeviceInfo.getAppVersion(context);
        this.appKey = ZyInitInfo.getInstance().getAppKey();
        this.appName = AppUtils.getAppName(context);
        this.appPackage = AppUtils.getPackageName(context);
        this.channel = ZyInitInfo.getInstance().getChannel();
        this.operator = DeviceModel.getOperator(context);
        this.tcode = DeviceModel.getTcode(context);
        // Checks availability first so an offline device reports 0 rather than a type.
        if (NetworkUtil.isNetworkAvailable(context)) {
            this.netType = NetworkUtil.getNetworkType(context);
        } else {
            this.netType = 0;
        }
        this.timezone = DeviceInfo.getTimeZone();
        this.osVersion = "Android" + Build.VERSION.RELEASE;
        this.pcode = Constant.pCode;

        this.language = DeviceModel.getLanguage();
        this.resolution = DeviceModel.getScreenWidth(context) + "x" + DeviceModel.getScreenHeight(context);
        this.model = DeviceModel.getModel();
        this.osType = 1;
        this.userAgent = UserAgentHelper.getInstance().getUserAgent(context);
        this.gid = GoogleAdIdManager.getInstance().getAdId(context);
    }

    /**
     * Writes all 24 fields, boxing eventTime, netType and osType as Long and Integer. Same-named
     * keys already in the caller's map are overwritten and other entries are kept, and the same
     * map object is returned, so callers can pass pre-filled event parameters.
     */
    Map<String, Object> toParams(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("token", this.token);
        map.put("event_time", this.eventTime);
        map.put("event_date", this.eventDate);
        map.put("imei", this.imei);
        map.put("android_id", this.androidId);
        map.put("sdkv", this.sdkVersion);
        map.put("appv", this.appVersion);
        map.put("appkey", this.appKey);
        map.put("app_name", this.appName);
        map.put("app_pkg", this.appPackage);
        map.put("channel", this.channel);
        map.put("net_ip", this.netIp);
        map.put("operator", this.operator);
        map.put("pcode", this.pcode);
        map.put("tcode", this.tcode);
        map.put("net_type", this.netType);
        map.put("tzone", this.timezone);
        map.put("osv", this.osVersion);
        map.put("lang", this.language);
        map.put("resolution", this.resolution);
        map.put("model", this.model);
        map.put("os_type", this.osType);
        map.put("user_agent", this.userAgent);
        map.put("gid", this.gid);
        return map;
    }

    /**
     * Token, time and date are replaced on every getTracker call after the first.
     */
    void setToken(String token) {
        this.token = token;
    }

    void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    /**
     * The getters let TrackHelper detect empty values; it treats null and "" alike.
     */
    String getImei() {
        return imei;
    }

    void setImei(String imei) {
        this.imei = imei;
    }

    String getAndroidId() {
        return androidId;
    }

    void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    String getAppVersion() {
        return appVersion;
    }

    void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    String getAppName() {
        return appName;
    }

    void setAppName(String appName) {
        this.appName = appName;
    }

    String getAppPackage() {
        return appPackage;
    }

    void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The constructor sets netIp from IpHandler. Later events overwrite it through this setter.
     */
    void setNetIp(String netIp) {
        this.netIp = netIp;
    }

    String getOperator() {
        return operator;
    }

    void setOperator(String operator) {
        this.operator = operator;
    }

    String getPcode() {
        return pcode;
    }

    void setPcode(String pcode) {
        this.pcode = pcode;
    }

    /**
     * Set on every later getTracker call, using 0 when offline, as the constructor does.
     */
    void setNetType(int netType) {
        this.netType = netType;
    }

    String getTimezone() {
        return timezone;
    }

    void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    String getLanguage() {
        return language;
    }

    void setLanguage(String language) {
        this.language = language;
    }

    String getResolution() {
        return resolution;
    }

    void setResolution(String resolution) {
        this.resolution = resolution;
    }

    String getModel() {
        return model;
    }

    void setModel(String model) {
        this.model = model;
    }

    String getUserAgent() {
        return userAgent;
    }

    void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    String getGid() {
        return gid;
    }

    /**
     * TrackHelper refills this when it is empty, using the same GoogleAdIdManager call the
     * constructor makes.
     */
    void setGid(String gid) {
        this.gid = gid;
    }

    String getTcode() {
        return tcode;
    }

    void setTcode(String tcode) {
        this.tcode = tcode;
    }
}
