/*
 * Full-screen video ad model for SigMob, built on ADInterstitialModels. loadAd makes sure the
 * SigMob agent is set up, creates the ad and the request once, and starts a load; the listener
 * turns SDK events into the base class callbacks. isReady asks the SDK about this model's
 * placement, and showAd plays with the same request that was used to load.
 */
package com.zy.advert.polymers.sigmob.ad;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullScreenVideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullScreenVideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullScreenVideo.WindFullScreenVideoAdListener;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.polymers.sigmob.ZySigMobAgent;

/**
 * SigMob 全屏视频
 */
public class ZyIntersVideoSigMob extends ADInterstitialModels {
    private final String TAG = "zy_ZyIntersVideoSigMob_";

    private WindFullScreenVideoAd videoAd;
    private WindFullScreenAdRequest request;

    @Override
    public boolean isReady() {
        // The flag is recomputed on every call, so it stays false until the ad object and the
        // request both exist and the SDK reports the placement ready.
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

        // Setup starts only when the agent reports it has not run; a failed setup shows up later
        // as a not-init load error.
        if (!ZySigMobAgent.getInstance().isHasInit()) {
            ZySigMobAgent.getInstance().init(validActivity, getAppKey());
        }
        try {
            // The ad object and its listener are set up once and kept, so later loads reuse them.
            if (videoAd == null) {
                videoAd = WindFullScreenVideoAd.sharedInstance();
                videoAd.setWindFullScreenVideoAdListener(listener);
            }

            if (request == null) {
                // The request is built once with this placement and the device id, then reused for
                // every load and show.
                request = new WindFullScreenAdRequest(getSubKey(), AppUtils.getDeviceId(validActivity), null);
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
            onAdShowFail(-1, "context null||un ready:" + isReady);
            return;
        }
        try {
            videoAd.show(validActivity, request);
        } catch (IllegalArgumentException e) {
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private WindFullScreenVideoAdListener listener = new WindFullScreenVideoAdListener() {
        @Override
        public void onFullScreenVideoAdLoadSuccess(String placementId) {
            onAdLoad();
        }

        @Override
        public void onFullScreenVideoAdLoadError(WindAdError windAdError, String placementId) {
            String msg = "";
            int code = 0;
            // A null error leaves code 0 and an empty message.
            if (windAdError != null) {
                msg = windAdError.getMessage();
                code = windAdError.getErrorCode();
            }
            // A not-init code resets the agent's flag and starts setup again, but this load is
            // still reported as failed and is not retried.
            if (WindAdError.ERROR_SIGMOB_NOT_INIT.getErrorCode() == code) {
                // 未初始化时尝试重新初始化
                ZySigMobAgent.getInstance().setHasInit(false);
                ZySigMobAgent.getInstance().init(getValidActivity(), getAppKey());
            }
            onAdLoadFail(code, "load fail:" + msg);
        }

        @Override
        public void onFullScreenVideoAdPlayStart(String placementId) {
            onAdShow();
        }

        @Override
        public void onFullScreenVideoAdPlayError(WindAdError windAdError, String placementId) {
            String msg = "";
            int code = 0;
            if (windAdError != null) {
                msg = windAdError.getMessage();
                code = windAdError.getErrorCode();
            }
            onAdShowFail(code, "show fail:" + msg);
        }

        @Override
        public void onFullScreenVideoAdPlayEnd(String placementId) {
            // 视频播放完毕
            onAdCompleted();
        }

        @Override
        public void onFullScreenVideoAdClosed(String placementId) {
            onAdClosed();
        }
    };
}
