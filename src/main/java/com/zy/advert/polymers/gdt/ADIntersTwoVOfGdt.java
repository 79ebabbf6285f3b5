/*
 * Interstitial slot backed by UnifiedInterstitialAD. loadAd destroys any previous ad object,
 * builds a new one bound to the listener field and starts loading. The listener's callbacks set
 * the inherited isReady flag and forward each event to the base hooks. showAd clears the flag
 * before showing, so one loaded ad is shown at most once. load and show are package-private steps,
 * which lets ADIntersVideoTwoVOfGdt swap in the full-screen calls.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * 广点通插屏2.0
 */
public class ADIntersTwoVOfGdt extends ADInterstitialModels {
    private final String TAG = "zy_ADIntersTwoVOfGdt_";
    private UnifiedInterstitialAD interAd;

    public ADIntersTwoVOfGdt() {

    }

    @Override
    public boolean isReady() {
        // showAd goes through this check, so a true flag with a null interAd never reaches show.
        if (isReady && interAd == null) {//防异常情况，状态不准
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity context) {
        super.loadAd(context);
        Activity activity = getValidActivity();
        if (activity == null) {
            LogUtils.d(TAG + "start load,context null");
            return;
        }
        // Each load starts from a fresh ad object; the previous one, loaded or not, is destroyed
        // first.
        if (interAd != null) {
            interAd.destroy();
            interAd = null;
        }
        try {
            // Construction and loading share one try, so an exception from either is reported as a
            // load failure with code -1. If construction throws, onAdStartLoad is never sent.
            interAd = new UnifiedInterstitialAD(activity, getAppKey(), getSubKey(), listener);
            onAdStartLoad();
            load(interAd);
        } catch (Exception e) {
            onAdLoadFail(-1, "load fail:" + e.getMessage());
        }
    }

    @Override
    public void showAd() {
        Activity activity = getValidActivity();
        if (!isReady() || activity == null) {
            onAdShowFail(-1, TAG + "un ready||context null");
            return;
        }
        try {
            // Cleared before showing, so a second showAd fails with -1 even when show throws; a
            // thrown error is reported with code -3.
            isReady = false;
            show(interAd, activity);
        } catch (Exception e) {
            onAdShowFail(-3, TAG + "error:" + e.getMessage());
        }
    }

    /**
     * Overridable step; this class asks for a normal interstitial load.
     */
    void load(UnifiedInterstitialAD ad) {
        ad.loadAD();
    }

    void show(UnifiedInterstitialAD ad, Activity activity) {
        ad.show(activity);
    }

    // ######################## gdt listener ########################
    private UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            //广告加载成功
            isReady = true;
            onAdLoad();
        }

        @Override
        public void onNoAD(AdError error) {
            isReady = false;
            // Used when the callback gives no AdError: code -1, with the class tag as the message.
            int code = -1;
            String msg = TAG;
            if (error != null) {
                code = error.getErrorCode();
                msg = error.getErrorMsg();
            }
            onAdLoadFail(code, msg);
        }

        // Opening is not forwarded; only exposure triggers onAdShow.
        @Override
        public void onADOpened() {

        }

        @Override
        public void onADExposure() {
            //广告曝光
            onAdShow();
        }

        @Override
        public void onADClicked() {
            //广告点击
            onAdClicked();
        }

        @Override
        public void onVideoComplete() {
            //视频播放完毕（插屏图片广告没有视频）
            onAdCompleted();
        }

        @Override
        public void onADClosed() {
            //广告关闭
            isReady = false;
            onAdClosed();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interAd != null) {
            interAd.destroy();
        }
    }
}
