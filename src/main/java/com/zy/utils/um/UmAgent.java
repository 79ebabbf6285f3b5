/*
 * Wraps Umeng analytics and push behind an eagerly created singleton whose state lives in three
 * static fields. One of the two init overloads is expected to run first, since onCreate reads
 * pushEnabled. init configures Umeng only when both the app key and the channel are non-empty, and
 * it decides whether push starts. Page and event methods catch and print any exception instead of
 * letting it reach the caller.
 */
package com.zy.utils.um;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ads.advertsdk.utils.umpush.UmPushAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计埋点
 */
public class UmAgent {

    /**
     * Set from showLog by each init call; gates every logDebug output.
     */
    private static boolean debugLog = false;

    private static boolean pushEnabled = false;

    /**
     * Starts true, so the umInitOk checks in trackEvent still pass when init returned early for an
     * empty key; only a throwing Umeng setup sets it to false.
     */
    private static boolean umInitOk = true;

    /**
     * Does nothing unless init has set pushEnabled.
     */
    private static void initPush(Application application) {
        if (pushEnabled) {
            UmPushAgent.getInstance().init(application, debugLog);
        }
    }

    private static void logDebug(String content) {
        if (debugLog) {
            Log.d("zy_", "zy_track Um " + content);
        }
    }

    private static final UmAgent instance = new UmAgent();

    public static UmAgent getInstance() {
        return instance;
    }

    private UmAgent() {
    }

    /**
     * Leaves Umeng unconfigured when umKey or channel is empty. Push starts if umMsgKey is
     * non-empty and setup did not throw.
     */
    public void init(Application application, String umKey, String umMsgKey, String channel, boolean showLog) {
        // Set before the key check, so the early-return message below is still logged when showLog
        // is true.
        debugLog = showLog;
        logDebug("appKey:" + umKey + " msgKey:" + umMsgKey + " channel:" + channel);
        if (TextUtils.isEmpty(umKey) || TextUtils.isEmpty(channel)) {
            logDebug("appKey or channel is null");
            return;
        }
        try {
            UMConfigure.setLogEnabled(showLog);
            // The page mode is AUTO around UMConfigure.init and then LEGACY_MANUAL, which matches
            // the explicit onPageStart and onPageEnd calls in onResume and onPause.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.init(application, umKey, channel, UMConfigure.DEVICE_TYPE_PHONE, umMsgKey);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        } catch (Exception e) {
            e.printStackTrace();
            umInitOk = false;
        }
        // Example: a non-empty umMsgKey with setup succeeding sets pushEnabled and starts push; an
        // empty umMsgKey skips push.
        if (!TextUtils.isEmpty(umMsgKey) && umInitOk) {
            pushEnabled = true;
            initPush(application);
        }
    }

    /**
     * Push starts when the pushEnabled argument is true and umMsgKey is non-empty. An empty
     * umMsgKey, a false flag or a throwing setup all leave it off.
     */
    public void init(Application application, String umKey, String umMsgKey, String channel, boolean pushEnabled, boolean showLog) {
        debugLog = showLog;
        // Worked case: a true flag with umMsgKey "" gives false; a true flag with a non-empty key
        // gives true, unless setup then throws.
        UmAgent.pushEnabled = pushEnabled && !TextUtils.isEmpty(umMsgKey);
        logDebug("appKey:" + umKey + " msgKey:" + umMsgKey + " channel:" + channel);
        if (TextUtils.isEmpty(umKey) || TextUtils.isEmpty(channel)) {
            logDebug("appKey or channel is null");
            return;
        }
        try {
            UMConfigure.setLogEnabled(showLog);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.init(application, umKey, channel, UMConfigure.DEVICE_TYPE_PHONE, umMsgKey);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        } catch (Exception e) {
            e.printStackTrace();
            umInitOk = false;
        }
        if (!umInitOk) {
            UmAgent.pushEnabled = false;
        }
        if (UmAgent.pushEnabled) {
            initPush(application);
        }
    }

    public void onCreate(Context context) {
        // Reaches the push agent only when an init call left pushEnabled true.
        if (pushEnabled) {
            UmPushAgent.getInstance().onCreate(context);
        }
    }

    public void onPause(Context context, String pageName) {
        try {
            // onPageEnd runs before onPause, the reverse of the order in onResume, so the page
            // span closes before the session pauses.
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume(Context context, String pageName) {
        try {
            MobclickAgent.onPageStart(pageName);
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(Context context, String eventId) {
        // Returns silently for a null context or an empty id; unlike the other overloads, this one
        // does not check umInitOk.
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        logDebug(eventId);
        try {
            MobclickAgent.onEvent(context, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(Context context, String plat, String adType, String eventType, String value) {
        if (context == null || TextUtils.isEmpty(plat) || TextUtils.isEmpty(adType)
                || TextUtils.isEmpty(eventType) || !umInitOk) {
            logDebug("plat:" + plat + " adType:" + adType + " eventType:" + eventType + " init:" + umInitOk);
            return;
        }
        // Builds a one-entry map keyed by platform with the ad type as its value and sends it
        // under eventType as the event id; for example, plat "a", adType "banner" and eventType
        // "show" give event show with {a=banner}.
        Map<String, String> map = new HashMap<String, String>(1);
        map.put(plat, adType);
        try {
            MobclickAgent.onEvent(context, eventType, map);
            logDebug("[event_id(eventType):" + eventType + "], [key(platform):" + plat + "], [value(adType):" + adType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(Context context, String eventId, Map<String, Object> value) {
        if (context == null || TextUtils.isEmpty(eventId) || !umInitOk) {
            logDebug(eventId + " init state:" + umInitOk);
            return;
        }
        logDebug(eventId);
        try {
            // value is passed on as given, with no null check here.
            MobclickAgent.onEventObject(context, eventId, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
