/*
 * Reward video ad model for the TT SDK, built on AdRewardVideoModels. loadAd gets a TTAdNative
 * from TTAdManagerHolder for the application and requests an ad with the slot from getAdSlot. The
 * load listener keeps the ad, attaches the interaction listener and marks the model ready. showAd
 * plays the kept ad once, and the interaction listener reports show, verified reward and close to
 * the base class.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.extra.ZyVideoInfoBean;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

/**
 * TT激励视频广告
 */
public class ADRewardVideoModelOfTT extends AdRewardVideoModels {
    private final String TAG = "zy_tt_reward_video_";

    private TTRewardVideoAd videoAd;

    public ADRewardVideoModelOfTT() {
    }

    @Override
    public boolean isReady() {
        // The flag alone is not trusted: without a loaded ad object it is cleared and false is
        // returned.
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
        // The activity's application is preferred, with BaseAgent's as the fallback; with no valid
        // activity nothing is loaded and no failure is reported.
        if (validActivity != null) {
            app = validActivity.getApplication();
            if (app == null) {
                app = BaseAgent.getApp();
            }
        }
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
                    adNative.loadRewardVideoAd(getAdSlot(), loadListener);
                    // Returning here leaves the result to loadListener; every other path falls
                    // through to the failure below.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = e.getMessage();
        }
        // E.g. a null manager leaves message null, which gives "load fail:null" with code -1.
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
            // The flag is cleared before the call, so the same ad is not shown again even if
            // showRewardVideoAd throws; a new load must set it.
            isReady = false;// 展示之后无效
            videoAd.showRewardVideoAd(activity);
        } catch (Exception e) {
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    /**
     * 奖励信息来自接入方的激励视频配置
     */
    private AdSlot getAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(getSubKey())// 广告位id
                .setSupportDeepLink(true);
        // Without a config bean, the slot carries only the placement id and deep-link support.
        ZyVideoInfoBean bean = getConfigInfo();
        if (bean != null) {
            builder.setImageAcceptedSize(bean.getImageW(), bean.getImageH())
                    .setUserID(bean.getUserId())
                    .setMediaExtra(bean.getMediaExtra())
                    .setRewardName(bean.getRewardsName())
                    .setRewardAmount(bean.getRewardAmount())
                    .setOrientation(bean.getOrientation());
        }
        return builder.build();
    }

    private TTAdNative.RewardVideoAdListener loadListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            isReady = false;
            onAdLoadFail(code, message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtils.d(TAG + "onRewardVideoAdLoad");
            // The interaction listener is attached before the model is marked ready, so no show
            // can start without it.
            videoAd = ad;
            videoAd.setRewardAdInteractionListener(interactionListener);
            isReady = true;
            onAdLoad();
        }
    };

    private TTRewardVideoAd.RewardAdInteractionListener interactionListener =
            new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    ADRewardVideoModelOfTT.this.onAdShow();
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    LogUtils.d(TAG + "onRewardVerify:" + rewardVerify + " " + rewardName + "x" + rewardAmount);
                    // 奖励校验通过才算完成
                    if (rewardVerify) {
                        onAdCompleted();
                    }
                }

                @Override
                public void onAdClose() {
                    isReady = false;
                    onAdClosed();
                }
            };
}
