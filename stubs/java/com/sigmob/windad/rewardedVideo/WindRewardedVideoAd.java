// Stand-in for the Sigmob ad SDK's rewarded video (com.sigmob.windad.rewardedVideo), as ZyVideoSigMob calls it.
// A load marks the placement ready; a show uses it up and plays through: start, end, close with the reward earned.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    private WindRewardedVideoAd() {
    }

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindRewardAdRequest request) {
        final String placementId = request.getPlacementId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                WindAdError error = WindAdError.check(placementId);
                if (error != null) {
                    listener.onVideoAdLoadError(error, placementId);
                    return;
                }
                ready.add(placementId);
                listener.onVideoAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        if (activity == null || request == null) {
            throw new IllegalArgumentException("activity and request are required");
        }
        final String placementId = request.getPlacementId();
        final boolean wasReady = ready.remove(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    listener.onVideoAdPlayError(WindAdError.ERROR_SIGMOB_AD_NOT_READY, placementId);
                    return;
                }
                // All three callbacks run in one main-thread turn with no video shown, and the
                // reward always counts as complete; in the real SDK they follow actual playback.
                listener.onVideoAdPlayStart(placementId);
                listener.onVideoAdPlayEnd(placementId);
                listener.onVideoAdClosed(new WindRewardInfo(true), placementId);
            }
        });
    }
}
