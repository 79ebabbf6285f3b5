// Stand-in for the GDT ad SDK's interstitial (com.qq.e.ads.interstitial2), as ADIntersTwoVOfGdt and
// ADIntersVideoTwoVOfGdt call it. A load with a placement id answers received. show puts a plain view up in a
// dialog (a tap is a click, dismissing it closes the ad); showFullScreenAD plays a video through: opened,
// exposure, complete, closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Answers on the next main-thread turn without any network request, whereas the real SDK
     * fetches the ad and reports it received only when it arrives.
     */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(5004, "empty placement id"));
                    return;
                }
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        takeLoaded();
        Dialog dialog = new Dialog(activity);
        View adView = new View(activity);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        dialog.setContentView(adView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onADClosed();
            }
        });
        dialog.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
    }

    /**
     * Opened, exposure, complete and closed all run in one main-thread turn with no video on
     * screen; the real ad plays a video and closes when the user dismisses it.
     */
    public void showFullScreenAD(Activity activity) {
        takeLoaded();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
                listener.onVideoComplete();
                listener.onADClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    private void takeLoaded() {
        if (!loaded || destroyed) {
            throw new IllegalStateException("ad not loaded");
        }
        loaded = false;
    }
}
