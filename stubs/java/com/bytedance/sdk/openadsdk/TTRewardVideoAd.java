// Stand-in for the TT ad SDK's rewarded video (com.bytedance.sdk.openadsdk.TTRewardVideoAd), as
// ADRewardVideoModelOfTT calls it. A show plays through once: shown, reward verified with the slot's reward, close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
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
                // All three callbacks run in one main-thread turn with no video played; the real
                // ad calls them as playback proceeds.
                listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
                listener.onAdClose();
            }
        });
    }
}
