// Stand-in for the GDT ad SDK's rewarded video (com.qq.e.ads.rewardvideo), as ADVideoTwoVOfGdt calls it.
// A load with a placement id answers loaded and cached; a show plays through: shown, reward, complete, close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /**
     * The stub ignores activity, appId and volumeOn; in the GDT SDK volumeOn sets whether the
     * video starts with sound.
     */
    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(5004, "empty placement id"));
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        if (!loaded) {
            throw new IllegalStateException("ad not loaded");
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onReward();
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }
}
