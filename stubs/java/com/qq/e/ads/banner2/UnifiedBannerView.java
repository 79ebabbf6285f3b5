// Stand-in for the GDT ad SDK's banner view (com.qq.e.ads.banner2), as ADBannerTwoVOfGdt calls it.
// The view itself is the plain banner; a tap on it reports a click. Rotation is not simulated.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) {
                    UnifiedBannerView.this.listener.onADClicked();
                }
            }
        });
    }

    /**
     * Seconds between rotations; the stand-in shows one ad per load and does not rotate.
     */
    public void setRefresh(int seconds) {
    }

    /**
     * Answers on the next main-thread turn without fetching or drawing any ad, so the view stays
     * blank; the real banner view requests an ad and renders it.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(5004, "empty placement id"));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
