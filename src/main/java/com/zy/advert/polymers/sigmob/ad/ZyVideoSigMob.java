/*
 * Loads and shows a SigMob rewarded video and translates its events into the base model's
 * callbacks. loadAd makes sure the SDK is initialized, lazily obtains the WindRewardedVideoAd
 * instance, and builds one request that is reused by every later load, readiness check and show.
 * showAd plays only when isReady reports the placement as loaded. The listener reports load, play,
 * click and close, and grants completion only for a finished video. A not-initialized load error
 * resets the agent and retries initialization.
 */
package com.zy.advert.polymers.sigmob.ad;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.polymers.sigmob.ZySigMobAgent;

/**
 * SigMob 激励视频
 */
public class ZyVideoSigMob extends AdRewardVideoModels {
    private final String TAG = "zy_ZyVideoSigMob_";

    private WindRewardedVideoAd videoAd;
    private WindRewardAdRequest request;

    /**
     * Ready only when the SDK reports the sub key as loaded and a request exists. The result is
     * also stored in the inherited isReady field, which showAd's failure message prints.
     */
    @Override
    public boolean isReady() {
        isReady = false;
        if (videoAd != null) {
            isReady = videoAd.isReady(getSubKey());
        }

        if (request == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity validActivity = getValidActivity();
        if (validActivity == null) {
            return;
        }

        if (!ZySigMobAgent.getInstance().isHasInit()) {
            ZySigMobAgent.getInstance().init(validActivity, getAppKey());
        }
        try {
            // The listener is attached only when this object first obtains the instance. The
            // request keeps the sub key read on the first load.
            if (videoAd == null) {
                videoAd = WindRewardedVideoAd.sharedInstance();
                videoAd.setWindRewardedVideoAdListener(listener);
            }

            if (request == null) {
                request = new WindRewardAdRequest(getSubKey(), AppUtils.getDeviceId(validActivity), null);
            }
            onAdStartLoad();
            videoAd.loadAd(request);

        } catch (Exception e) {
            onAdLoadFail(-1, "load fail:" + e.getMessage());
        }
    }

    @Override
    public void showAd() {
        Activity validActivity = getValidActivity();
        if (validActivity == null || !isReady()) {
            // isReady() has just refreshed the field, so the message shows its current value.
            onAdShowFail(-1, "context null||un ready:" + isReady);
            return;
        }
        try {
            videoAd.show(validActivity, request);
        } catch (IllegalArgumentException e) {
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private WindRewardedVideoAdListener listener = new WindRewardedVideoAdListener() {
        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            // 广告加载完成。可以在这个事件后进行广告展示。
            onAdLoad();
        }

        @Override
        public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
            String msg = "";
            int code = 0;
            if (windAdError != null) {
                msg = windAdError.getMessage();
                code = windAdError.getErrorCode();
            }
            // Re-initialization here lets a later loadAd succeed, but this load is still reported
            // as failed. If no valid activity is available, init returns without doing anything.
            if(WindAdError.ERROR_SIGMOB_NOT_INIT.getErrorCode() == code){
                // 未初始化时尝试重新初始化
                ZySigMobAgent.getInstance().setHasInit(false);
                ZySigMobAgent.getInstance().init(getValidActivity(), getAppKey());
            }
            onAdLoadFail(code, "load fail:" + msg);
        }

        // Preload and play-end events trigger no callback.
        @Override
        public void onVideoAdPreLoadSuccess(String placementId) {
        }

        @Override
        public void onVideoAdPreLoadFail(String placementId) {
        }

        @Override
        public void onVideoAdPlayStart(String placementId) {
            onAdShow();
        }

        @Override
        public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
            String msg = "";
            int code = 0;
            if (windAdError != null) {
                msg = windAdError.getMessage();
                code = windAdError.getErrorCode();
            }
            onAdShowFail(code, "show fail:" + msg);
        }

        @Override
        public void onVideoAdPlayEnd(String placementId) {
        }

        @Override
        public void onVideoAdClicked(String placementId) {
            // 广告点击
            onAdClicked();
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo info, String placementId) {
            // info.isComplete() 激励视频是否播放完成，激励是否有效。
            if (info != null && info.isComplete()) {
                // Completion is reported before onAdClosed, and only when the info says the video
                // finished; a null info counts as not completed.
                onAdCompleted();
            }
            onAdClosed();
        }
    };
}
