/*
 * Public facade the host app calls. Its static methods forward ad checks, show requests, event
 * tracking and lifecycle callbacks to the singletons for ads, init and tracking. initOnApplication
 * caches the init bean in ZyInitInfo before ZyInitAgent.init runs, so code that reads ZyInitInfo,
 * such as RequestParams, sees the app key and channel. initOnStartActivity then continues init
 * with a context from an activity. The onCreate, onResume and onPause methods pair banner
 * lifecycle calls with splash lock, pause and unlock calls, and the class holds no state itself.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.extra.ZyInitInfoBean;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.ads.BannerAd;
import com.zy.advert.polymers.polymer.ads.InterstitialAd;
import com.zy.advert.polymers.polymer.ads.InterstitialVideoAd;
import com.zy.advert.polymers.polymer.ads.RewardVideoAdManager;
import com.zy.advert.polymers.polymer.ads.SplashAdManager;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.track.TrackReporter;
import com.zy.advert.polymers.polymer.init.ZyInitAgent;
import com.zy.domestic.DomesticAgent;

import java.util.Map;

/**
 * <p>
 * SDK对外接口层
 * </p>
 */

public class SDKAgent {

    public static boolean hasSplash() {
        // Splash and rewarded video availability go through prepare methods, while banner,
        // interstitial and interstitial video use hasAd.
        return SplashAdManager.getInstance().prepareSplash();
    }

    public static void showSplash() {
        SplashAdManager.getInstance().showSplash();
    }


    public static boolean hasBanner() {
        return BannerAd.getInstance().hasAd();
    }

    public static void showBanner() {
        BannerAd.getInstance().show();
    }

    public static void hiddenBanner() {
        BannerAd.getInstance().hide();
    }


    public static boolean hasInters() {
        return InterstitialAd.getInstance().hasAd();
    }

    public static void showInters() {
        InterstitialAd.getInstance().show();
    }

    public static boolean hasRewardsVideo() {
        return RewardVideoAdManager.getInstance().prepareRewardVideo();
    }

    public static void showRewardsVideo() {
        RewardVideoAdManager.getInstance().showRewardVideo();
    }

    public static boolean hasIntersVideo() {
        return InterstitialVideoAd.getInstance().hasAd();
    }

    public static void showIntersVideo() {
        InterstitialVideoAd.getInstance().show();
    }

    public static void initOnApplication(Application application, ZyInitInfoBean bean) {
        LogUtils.d("zy_SDKAgent_initOnApplication:");
        // The log on the previous line runs before setState, so it follows whatever logging state
        // was already in effect; a null bean throws here.
        LogUtils.setState(bean.isOpenDebug());
        ZyInitInfo.getInstance().cacheInitInfo(bean);
        ZyInitAgent.getInstance().init(application, bean);
    }


    public static void initOnStartActivity(Context context, InitCallBack initCallBack) {
        ZyInitAgent.getInstance().initOnActivity(context, initCallBack);
    }



    public static void trackByAppsFly(Context context, String eventName) {
        TrackReporter.getInstance().trackAppsFlyEvent(context, eventName);
    }

    public static void trackByUm(Context context, String eventName) {
        TrackReporter.getInstance().trackUmEvent(context, eventName);
    }

    public static void trackByUm(Context context, String eventName, Map<String, Object> params) {
        TrackReporter.getInstance().trackUmEventWithParams(context,eventName, params);
    }


    /**
     * 设置本地调试广告所用的测试设备ID
     */
    public static void setFbTestDeviceId(String facebookTestDeviceId) {
        // Both ids are stored in static Constant fields shared across the SDK, and each call
        // replaces the previous value.
        Constant.facebookTestDeviceId = facebookTestDeviceId;
    }
    public static void setAdMobTestDeviceId(String adMobTestDeviceId) {
        Constant.adMobTestDeviceId = adMobTestDeviceId;
    }

    public static void onCreate(Activity activity) {
        // A null or finishing activity skips everything below, including TrackReporter.init.
        if (activity == null || activity.isFinishing()) {
            LogUtils.d("zy_onCreate activity is null");
            return;
        }
        BaseAgent.onCreate(activity);
        BannerAd.getInstance().onCreate();
        // Splash state follows the lifecycle: lockSplash here, pauseSplash on each onResume, and
        // unlockSplash on each onPause.
        SplashAdManager.getInstance().lockSplash();

        TrackReporter.getInstance().init(activity.getApplication());

    }

    public static void onResume(Activity activity, String eventName) {
        // Unlike onCreate, there is no null or finishing check; the activity goes straight to
        // BaseAgent and TrackReporter.
        BaseAgent.onResume(activity);
        SplashAdManager.getInstance().pauseSplash();
        BannerAd.getInstance().onResume();

        TrackReporter.getInstance().onResume(activity, eventName);

    }

    public static void onPause(Context context, String eventName) {


        // onPause reports tracking before the banner and splash changes, the reverse of onResume,
        // where tracking comes last.
        TrackReporter.getInstance().onPause(context, eventName);

        BannerAd.getInstance().onPause();
        SplashAdManager.getInstance().unlockSplash();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the requestCode is forwarded, and only when AppUtils.checkDomestic() returns true;
        // permissions and grantResults are not passed on.
        if (AppUtils.checkDomestic()) {
            DomesticAgent.onRequestPermissionsResult(requestCode);
        }
    }

    public static void onDestroy() {

    }

    public static void preLoadAd() {
        // Runs the banner, interstitial, interstitial video and rewarded video checks and discards
        // their results; splash is not included.
        BannerAd.getInstance().hasAd();
        InterstitialAd.getInstance().hasAd();
        InterstitialVideoAd.getInstance().hasAd();
        RewardVideoAdManager.getInstance().prepareRewardVideo();
    }

}
