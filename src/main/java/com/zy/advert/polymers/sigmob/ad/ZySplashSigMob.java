/*
 * Shows a SigMob splash ad by loading and displaying it in one step inside showAd, and forwards
 * SDK events to the base model's callbacks. showAd stores the container and makes sure the SDK is
 * initialized. It then builds a request from the sub key and device id and hands the request and
 * listener to a new WindSplashAD, which presents the ad into the container. The listener maps
 * show, show-failure, click and close events to the matching callbacks.
 */
package com.zy.advert.polymers.sigmob.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.polymers.sigmob.ZySigMobAgent;

/**
 * SigMob 开屏广告
 */
public class ZySplashSigMob extends ADSplashModels {
    private final String TAG = "zy_ZySplashSigMob_";

    public ZySplashSigMob() {
    }

    /**
     * Always true because there is no separate load step to wait for; whether an ad appears is
     * decided when showAd runs the request.
     */
    @Override
    public boolean isReady() {
        // 属于直接replay方式
        return true;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
    }

    @Override
    public void showAd(final ViewGroup adContainer) {
        cacheContainer(adContainer);
        Activity activity = getValidActivity();
        ViewGroup container = getContainer();
        // Without an activity or a container the request is dropped with no failure callback.
        if (activity == null || container == null) {
            return;
        }
        if (!ZySigMobAgent.getInstance().isHasInit()) {
            ZySigMobAgent.getInstance().init(activity, getAppKey());
        }

        WindSplashAdRequest adRequest = new WindSplashAdRequest(
                getSubKey(),
                AppUtils.getDeviceId(activity),
                null);

        // 可选择设置
        adRequest.setFetchDelay(5);// 拉取超时时长
        try {
            onAdStartLoad();
            // Constructing the ad starts the request; an exception thrown here is reported as a
            // load failure with code -1.
            new WindSplashAD(activity, container, adRequest, listener);
        } catch (Exception e) {
            onAdLoadFail(-1, "load fail:" + e.getMessage());
        }
    }

    private WindSplashADListener listener = new WindSplashADListener() {


        /**
         * 开屏广告展示成功
         */
        @Override
        public void onSplashAdSuccessPresentScreen() {
            onAdShow();
        }

        /**
         * 开屏广告展示失败
         */
        @Override
        public void onSplashAdFailToPresent(WindAdError error, String placementId) {
            // A null error is reported as code 0 with an empty message.
            String msg = "";
            int code = 0;
            if (error != null) {
                msg = error.getMessage();
                code = error.getErrorCode();
            }
            onAdShowFail(code, msg);
        }

        /**
         * 开屏广告点击回调
         */
        @Override
        public void onSplashAdClicked() {
            onAdClicked();
        }

        /**
         * 开屏广告关闭回调
         */
        @Override
        public void onSplashClosed() {
            onAdClosed();
        }
    };
}
