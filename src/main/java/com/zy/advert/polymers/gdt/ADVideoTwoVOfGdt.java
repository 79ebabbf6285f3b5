/*
 * Adapts the SDK's RewardVideoAD to the AdRewardVideoModels lifecycle. loadAd builds a new ad
 * object with the configured volume and starts loading, the listener marks the ad ready, and
 * onAdLoad is reported only once the video is cached. showAd plays the ad. The playing flag, set
 * by showAd and cleared on close or error, decides whether an SDK error counts as a show failure
 * or a load failure.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zy.advert.basics.extra.ZyVideoInfoBean;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * 广点通
 */
public class ADVideoTwoVOfGdt extends AdRewardVideoModels {
    private final String TAG = "zy_ADVideoTwoVOfGdt_";
    private RewardVideoAD videoAd;
    /**
     * True from a showAD call that returned normally until onADClose or onError.
     */
    private boolean playing;

    public ADVideoTwoVOfGdt() {

    }

    @Override
    public boolean isReady() {
        if (isReady && videoAd == null) {//防异常情况，状态不准
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity context) {
        super.loadAd(context);
        // The activity comes from getValidActivity() after super.loadAd, not straight from the
        // parameter.
        Activity activity = getValidActivity();
        if (activity == null) {
            LogUtils.d(TAG + "start load,context null");
            return;
        }
        if (videoAd != null) {
            videoAd = null;
        }

        try {
            // Sound is on unless the video config turns it off.
            boolean volumeOn = true;
            ZyVideoInfoBean bean = getConfigInfo();
            if (bean != null) {
                volumeOn = bean.isVolumeOn();
            }
            videoAd = new RewardVideoAD(activity, getAppKey(), getSubKey(), listener, volumeOn);
            // onAdStartLoad is reported only after the ad object is built. An exception from the
            // constructor or from loadAD becomes load failure -1.
            onAdStartLoad();
            videoAd.loadAD();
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
            // isReady is cleared before showing, so the same ad cannot be shown twice. playing is
            // set only if showAD returns without throwing.
            isReady = false;
            videoAd.showAD();
            playing = true;
        } catch (Exception e) {
            onAdShowFail(-3, TAG + "error:" + e.getMessage());
        }
    }

    // ###############提供的广告活动监听功能###############
    private RewardVideoADListener listener = new RewardVideoADListener() {
        // isReady becomes true here, but onAdLoad waits for onVideoCached. A caller polling
        // isReady() can therefore see true before the load callback fires.
        @Override
        public void onADLoad() {
            //广告加载成功
            isReady = true;
        }

        @Override
        public void onVideoCached() {
            //视频素材缓存成功
            isReady = true;
            onAdLoad();
        }

        @Override
        public void onADShow() {
            //广告曝光
            onAdShow();
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward() {

        }

        @Override
        public void onADClick() {
            //广告点击
            onAdClicked();
        }

        @Override
        public void onVideoComplete() {
            //视频播放完毕
            onAdCompleted();
        }

        @Override
        public void onADClose() {
            //广告关闭
            isReady = false;
            playing = false;
            onAdClosed();
        }

        @Override
        public void onError(AdError error) {
            //广告错误
            isReady = false;
            // Without an AdError, code 0 and an empty message are reported.
            int code = 0;
            String msg = "";
            if (error != null) {
                code = error.getErrorCode();
                msg = error.getErrorMsg();
            }
            // An error while the shown video plays is a show failure.
            if (playing) {
                playing = false;
                onAdShowFail(code, msg);
            } else {
                onAdLoadFail(code, msg);
            }
        }
    };
}
