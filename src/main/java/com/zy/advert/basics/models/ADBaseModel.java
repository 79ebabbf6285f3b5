/*
 * Shared state and event reporting for one ad slot from one platform. Platform subclasses
 * implement isReady() and call the onAd* methods as their SDK reports events. Each method logs,
 * updates the loading and isReady flags where relevant, and forwards a TrackInfoBean tagged with
 * an event type such as "load_1" or "show_1" to the OnZyAdCallBack. One TrackInfoBean is reused
 * across all events, and the activity from loadAd is held weakly for later lookups.
 */
package com.zy.advert.basics.models;

import android.app.Activity;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.TrackInfoBean;
import com.zy.advert.basics.listener.OnZyAdCallBack;
import com.zy.advert.basics.utils.LogUtils;

import java.lang.ref.WeakReference;

public abstract class ADBaseModel {

    private final String logTag = "zy_ADBaseModel_";
    /**
     * Set true by onAdLoad and false by onAdShow. It is separate from the abstract isReady()
     * method, which subclasses answer themselves.
     */
    public boolean isReady;

    /**
     * Reports loading, but treats a load as abandoned after 30 seconds. With loadStartTime at 0
     * ms, a call at 29,999 ms computes 29 and returns true, while a call at 30,000 ms computes 30,
     * clears the flag and returns false. The clear is lasting, though a later onAdLoad still marks
     * the model ready.
     */
    public boolean isLoading() {

        //计算加载时间
        if (loading) {
            long curTime = System.currentTimeMillis();
            long loadTime = (curTime - loadStartTime) / 1000;
            if (loadTime >= 30) {
                loading = false;
            }
        }

        return loading;
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** * 是否加载中 */
    private boolean loading;
    /** * 开始加载时间 */
    private long loadStartTime;

    /** * ZY appKey */
    private String appKey;
    /** * 广告类型*/
    private String adType;
    /** * 子id*/
    private String subKey;
    /** * 广告平台名称 */
    private String platformName;
    private String adMedia;
    /** * 优先级别 */
    private double priority;

    private OnZyAdCallBack adListener;

    private String page;


    /**
     * Weak so the model does not keep a finished activity alive; package-private, and read through
     * getValidActivity.
     */
    WeakReference<Activity> activityRef;

    /** * 用户行为上报 */
    private TrackInfoBean trackInfo;

    /**
     * 广告是否已就绪
     */
    public abstract boolean isReady();

    /**
     * 加载广告
     */
    public void loadAd(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 显示广告
     */
    public void showAd() {
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSubKey() {
        return subKey;
    }

    public void setSubKey(String subKey) {
        this.subKey = subKey;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getAdMedia() {
        return adMedia;
    }

    public void setAdMedia(String adMedia) {
        this.adMedia = adMedia;
    }

    private double getPriority() {
        return priority;
    }

    public void setPriority(double priority) {
        this.priority = priority;
    }


    public void setPage(String page) {
        this.page = page;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }


    public OnZyAdCallBack getAdListener() {
        return adListener;
    }

    public void setAdListener(OnZyAdCallBack adListener) {
        this.adListener = adListener;
    }

    /**
     * 获取最新的页面对象
     */
    public Activity getValidActivity() {
        // Falls back to BaseAgent's current activity when no activity was stored, it was
        // collected, or it is finishing.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return BaseAgent.getCurrentActivity();
    }

    /**
     * Marks the model loading and stamps loadStartTime even with no listener, which starts the
     * 30-second window that isLoading checks.
     */
    public void onAdStartLoad() {
        setLoading(true);
        LogUtils.d(logTag + platformName + "_" + adType + "_onAdStartLoad");
        loadStartTime = System.currentTimeMillis();
        if (adListener != null) {
            trackInfo = getTrackInfo();
            trackInfo.setAdEventType("load_1");
            adListener.onAdStartLoad(trackInfo);
        }
    }

    public void onAdLoad() {
        setLoading(false);
        LogUtils.d(logTag + platformName + "_" + adType + "_onAdLoad");
        isReady = true;
        if (adListener != null) {
            trackInfo = getTrackInfo();
            trackInfo.setAdEventType("fetch_1");
            adListener.onAdLoad(trackInfo);
        } else {
            // Without a listener the load is still recorded in isReady; only the notification is
            // lost.
            LogUtils.d("zy_onAdLoad adListener is null:" + getPriority());
        }
    }

    public void onAdLoadFail(int errorCode, String errorMsg) {
        setLoading(false);
        LogUtils.d(logTag + platformName + "_" + adType + "_onAdLoadFail_" + errorCode + " msg:" + errorMsg);
        if (adListener != null) {
            // getTrackInfo resets the error fields first, so they must be set after it.
            trackInfo = getTrackInfo();
            trackInfo.setAdEventType("fail_1");
            trackInfo.setErrorCode(errorCode);
            trackInfo.setErrorMsg(errorMsg);
            adListener.onAdLoadFail(trackInfo);

        }
    }

    public void onAdShow() {
        LogUtils.d(logTag + platformName + "_" + adType + "_onAdShow");
        isReady = false;
        if (adListener != null) {
            trackInfo = getTrackInfo();
            trackInfo.setAdEventType("show_1");
            this.adListener.onAdShow(trackInfo);

        }
    }

    public void onAdShowFail(int errorCode, String errorMsg) {
        LogUtils.d(logTag + platformName + "_" + adType + "_onAdShowFail:" + errorCode + " msg:" + errorMsg);
        if (adListener != null) {
            trackInfo = getTrackInfo();
            trackInfo.setAdEventType("showFail_1");
            trackInfo.setErrorCode(errorCode);
            trackInfo.setErrorMsg(errorMsg);
            adListener.onAdShowFail(trackInfo);
        }
    }

    public void onAdClicked() {
        LogUtils.d(logTag+platformName + "_" + adType + "_onAdClicked");
        if (adListener != null) {
            trackInfo = getTrackInfo();
            trackInfo.setAdEventType("click_1");
            adListener.onAdClicked(trackInfo);
        }
    }

    public void onAdClosed() {
        LogUtils.d(logTag + platformName + "_" + adType + "_onAdClosed");
        if (adListener != null) {
            trackInfo = getTrackInfo();
            trackInfo.setAdEventType("close_1");
            adListener.onAdClosed(trackInfo);
        }
    }

    public void onAdCompleted() {
        LogUtils.d(logTag + platformName + "_" + adType + "_onAdCompleted");
        if (adListener != null) {
            trackInfo = getTrackInfo();
            trackInfo.setAdEventType("complete_1");
            adListener.onAdCompleted(trackInfo);
        }
    }

    public void onTick(long tick) {

        if (adListener != null) {
            trackInfo = getTrackInfo();
            trackInfo.setAdEventType("tick");
            adListener.onTick(trackInfo);
        }
    }

    public void onAdShouldLaunch() {
        LogUtils.d(logTag + platformName + "_" + adType + "_onAdShouldLaunch");

        if (adListener != null) {
            trackInfo = getTrackInfo();
            trackInfo.setAdEventType("launch_1");
            adListener.onAdShouldLaunch(trackInfo);
        }
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getPage() {
        return page;
    }

    /**
     * Builds the bean once, copying appKey, adMedia, subKey, adType, page and platformName as they
     * are at that first call; later setter calls do not update it. Every call clears the error
     * fields, so an error from a failed event does not carry into the next one. The same object is
     * handed to the listener on every event, so a listener that keeps it sees later changes.
     */
    public TrackInfoBean getTrackInfo() {

        if (trackInfo == null) {
            trackInfo = new TrackInfoBean();
            trackInfo.setAdAppKey(appKey);
            trackInfo.setAdMedia(adMedia);
            trackInfo.setAdPlacementId(subKey);
            trackInfo.setAdType(adType);
            trackInfo.setPage(page);
            trackInfo.setAdPlatform(platformName);
        }
        trackInfo.setErrorMsg("");
        trackInfo.setErrorCode(0);
        return trackInfo;
    }


}
