/*
 * Sends analytics two ways: through UmAgent when AppUtils finds it, and as POSTs to the track URL.
 * The init with the bean sets up UmAgent. The per-page init also retries the launch event until
 * one upload succeeds, which sets the shared Constant.trackLaunchState. report sends an ad event
 * both ways, and every server upload goes through buildParams and upload.
 */
package com.zy.advert.polymers.polymer.track;

import android.app.Application;
import android.content.Context;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.TrackInfoBean;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.extra.ZyInitInfoBean;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.container.AgentRegistry;
import com.zy.advert.polymers.polymer.http.HttpHelper;
import com.zy.advert.polymers.polymer.init.AdUrlConfig;
import com.zy.utils.um.UmAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 数据上报：友盟统计与服务器打点
 */
public class TrackReporter {
    private final String logTag = "zy_ZyTrackReporter_";
    private static final TrackReporter INSTANCE = new TrackReporter();

    private TrackReporter() {
    }

    public static TrackReporter getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化上报平台（Application）
     */
    public void init(Application application, ZyInitInfoBean bean) {
        // Every UmAgent call in this class is guarded by checkHasUm, so apps without it skip those
        // calls silently.
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().init(application, bean.getUmAppKey(), bean.getUmPushKey(),
                    ZyInitInfo.getInstance().getChannel(), bean.isOpenDebug());
        }
    }

    /**
     * 每个页面创建时调用；启动打点失败过则再上报一次
     */
    public void init(Application application) {
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().onCreate(application);
        }
        // Until an upload succeeds, each page creation sends another launch event; after a failure
        // the next page simply tries again.
        if (!Constant.trackLaunchState) {
            startTracking(application);
        }
    }

    /**
     * 上报启动事件; a successful upload sets Constant.trackLaunchState.
     */
    public void startTracking(Context context) {
        // No context means no launch event and no change to trackLaunchState.
        if (context == null) {
            return;
        }
        // With no TrackInfoBean, only the device record, the event name and the codes are sent;
        // the ad fields are left out.
        Map<String, Object> params = buildParams(context, "launch", null);
        upload(params, new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Constant.trackLaunchState = true;
                LogUtils.d(logTag + "launch tracked");
            }

            @Override
            public void onError(Object data) {
                // A failure leaves trackLaunchState false, which is what makes init(Application)
                // try again.
                LogUtils.d(logTag + "launch track fail:" + data);
            }
        });
    }

    /**
     * 上报广告事件：友盟事件 + 服务器打点
     */
    public void report(TrackInfoBean info) {
        // The context comes from BaseAgent rather than from the caller, so nothing is sent before
        // the application is known.
        Context context = BaseAgent.getApp();
        if (info == null || context == null) {
            return;
        }
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().trackEvent(context, info.getAdPlatform(), info.getAdType(),
                    info.getAdEventType(), info.getAdPlacementId());
        }
        // The ad's event type becomes event_name, so it is also the tag of the HTTP request and
        // the key for its event code.
        upload(buildParams(context, info.getAdEventType(), info), new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                LogUtils.d(logTag + "tracked:" + data);
            }

            @Override
            public void onError(Object data) {
                LogUtils.d(logTag + "track fail:" + data);
            }
        });
    }

    public void onResume(Context context, String eventName) {
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().onResume(context, eventName);
        }
    }

    public void onPause(Context context, String eventName) {
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().onPause(context, eventName);
        }
    }

    public void trackUmEvent(Context context, String eventName) {
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().trackEvent(context, eventName);
        }
    }

    public void trackUmEventWithParams(Context context, String eventName, Map<String, Object> params) {
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().trackEvent(context, eventName, params);
        }
    }

    /**
     * Only an app with the AppsFlyer agent registered tracks there. This app has none (its
     * AppsFlyer key is empty), so the event is only logged.
     */
    public void trackAppsFlyEvent(Context context, String eventName) {
        // Only the registry check decides here; even with the agent present, the event is just
        // logged.
        if (!AgentRegistry.isOtherAgent("appFly")) {
            LogUtils.d(logTag + "appFly not integrated, event dropped:" + eventName);
            return;
        }
        LogUtils.d(logTag + "appFly event:" + eventName);
    }

    /**
     * The device record of TrackHelper plus the event: its name, the type and event codes, and
     * for ad events the platform, placement, media and error.
     */
    private Map<String, Object> buildParams(Context context, String eventName, TrackInfoBean info) {
        String adType = info != null ? info.getAdType() : null;
        // Each call passes a new random UUID to TrackHelper.getTracker.
        Map<String, Object> params = TrackHelper.getTracker(context, UUID.randomUUID().toString())
                .toParams(new HashMap<String, Object>());
        params.put("event_name", eventName);
        // adType is null for the launch event, so getTypeCode receives null then.
        params.put("ad_type", TrackHelper.getTypeCode(adType));
        params.put("event_type", TrackHelper.getEventCode(eventName));
        // The error fields are sent as the bean holds them, even for events that are not failures.
        if (info != null) {
            params.put("ad_platform", info.getAdPlatform());
            params.put("placement_id", info.getAdPlacementId());
            params.put("ad_media", info.getAdMedia());
            params.put("error_code", info.getErrorCode());
            params.put("error_msg", info.getErrorMsg());
        }
        return params;
    }

    private void upload(Map<String, Object> params, HttpHelper.HttpCallback callback) {
        // The request tag is the event_name value, e.g. "launch" for startTracking.
        HttpHelper.request(AdUrlConfig.getInstance().getTrackUrl(), params, HttpHelper.HttpMethod.POST,
                params.get("event_name"), callback);
    }
}
