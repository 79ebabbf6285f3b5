/*
 * Full-screen video ad model for the TT SDK, built on ADInterstitialModels. loadAd obtains a
 * TTAdNative through TTAdManagerHolder and requests an ad with getAdSlot; the load listener keeps
 * the ad and marks it ready, and showAd plays it once. Unlike the reward model, completion is
 * reported when the video ends, with no reward check.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.extra.ZyIntersVideoInfoBean;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

/**
 * TT全屏视频广告
 */
public class AdFullInterstitialModelOfTT extends ADInterstitialModels {
    private final String TAG = "zy_tt_full_video_";

    private TTFullScreenVideoAd videoAd;

    public AdFullInterstitialModelOfTT() {
    }

    @Override
    public boolean isReady() {
        // A set flag without a loaded ad object is cleared, so isReady is true only after
        // onFullScreenVideoAdLoad.
        if (isReady && videoAd == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity validActivity = getValidActivity();
        Application app = null;
        if (validActivity != null) {
            app = validActivity.getApplication();
            if (app == null) {
                app = BaseAgent.getApp();
            }
        }
        // No valid activity means no load and no failure callback, only a log line.
        if (app == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        String message = null;
        try {
            TTAdManager manager = TTAdManagerHolder.getInstance(app, getAppKey());
            if (manager != null) {
                TTAdNative adNative = manager.createAdNative(app);
                if (adNative != null) {
                    onAdStartLoad();
                    adNative.loadFullScreenVideoAd(getAdSlot(), loadListener);
                    // From here loadListener reports the outcome; a null manager or adNative falls
                    // through to code -1 with "load fail:null".
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = e.getMessage();
        }
        onAdLoadFail(-1, "load fail:" + message);
    }

    @Override
    public void showAd() {
        Activity activity = getValidActivity();
        if (activity == null || !isReady()) {
            onAdShowFail(-1, "context null||un ready:" + isReady);
            return;
        }
        try {
            // Clearing the flag first means a second showAd fails with -1 until the next load,
            // even when the show call throws.
            isReady = false;// 展示之后无效
            videoAd.showFullScreenVideoAd(activity);
        } catch (Exception e) {
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private AdSlot getAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(getSubKey())// 广告位id
                .setSupportDeepLink(true);
        // Size and orientation come from the shared interstitial video info in ZyInitInfo, not
        // from this model's own config.
        ZyIntersVideoInfoBean bean = ZyInitInfo.getInstance().getIntersVideoInfo();
        if (bean != null) {
            builder.setImageAcceptedSize(bean.getImageW(), bean.getImageH())
                    .setOrientation(bean.getOrientation());
        }
        return builder.build();
    }

    private TTAdNative.FullScreenVideoAdListener loadListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            // A load error also drops readiness from any earlier load, though the old ad object is
            // kept.
            isReady = false;
            onAdLoadFail(code, message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            LogUtils.d(TAG + "onFullScreenVideoAdLoad");
            videoAd = ad;
            // The interaction listener is set before onAdLoad, so callers can show right away and
            // still get the show and close events.
            videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            isReady = true;
            onAdLoad();
        }
    };

    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener =
            new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdFullInterstitialModelOfTT.this.onAdShow();
                }

                @Override
                public void onVideoComplete() {
                    onAdCompleted();
                }

                @Override
                public void onAdClose() {
                    // Readiness is cleared again on close, before callers are told.
                    isReady = false;
                    onAdClosed();
                }
            };
}
