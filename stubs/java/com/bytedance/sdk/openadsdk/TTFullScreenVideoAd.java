// Stand-in for the TT ad SDK's full-screen video (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd), as
// AdFullInterstitialModelOfTT calls it. A show plays through once: shown, complete, close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onVideoComplete();

        void onAdClose();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity goes unused, so nothing appears on screen and the three callbacks simply fire
     * in turn on the main looper. The real SDK opens its own video screen.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (shown) {
            throw new IllegalStateException("ad already shown");
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }
}
