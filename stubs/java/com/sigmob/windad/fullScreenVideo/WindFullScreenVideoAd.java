// Stand-in for the Sigmob ad SDK's full-screen video (com.sigmob.windad.fullScreenVideo), as ZyIntersVideoSigMob
// calls it. A load marks the placement ready; a show uses it up and plays through: start, end, close.
package com.sigmob.windad.fullScreenVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

public class WindFullScreenVideoAd {
    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> ready = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    private WindFullScreenVideoAd() {
    }

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindFullScreenAdRequest request) {
        final String placementId = request.getPlacementId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                WindAdError error = WindAdError.check(placementId);
                if (error != null) {
                    listener.onFullScreenVideoAdLoadError(error, placementId);
                    return;
                }
                ready.add(placementId);
                listener.onFullScreenVideoAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindFullScreenAdRequest request) {
        if (activity == null || request == null) {
            throw new IllegalArgumentException("activity and request are required");
        }
        final String placementId = request.getPlacementId();
        final boolean wasReady = ready.remove(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    listener.onFullScreenVideoAdPlayError(WindAdError.ERROR_SIGMOB_AD_NOT_READY, placementId);
                    return;
                }
                // Start, end and close run together in one main-thread turn with no video shown;
                // the real ad calls them as playback starts, ends and the user closes it.
                listener.onFullScreenVideoAdPlayStart(placementId);
                listener.onFullScreenVideoAdPlayEnd(placementId);
                listener.onFullScreenVideoAdClosed(placementId);
            }
        });
    }
}
