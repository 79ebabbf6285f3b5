// Stand-in for the TT ad SDK's template ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd), as
// AdBannerOneVOfTT and AdIntersOneOfTT call it. render() gives a plain view; the view reports the show when it gets
// on screen and a click when tapped. showInteractionExpressAd puts it up in a dialog, whose dismissal is the close.
// Dislike and slide rotation are not simulated.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {
    /**
     * Every show and click reports this one interaction type. The real SDK reports the type of the
     * ad it served, such as a landing page or a download.
     */
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private View adView;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);
    }

    /**
     * Listener of the interstitial form, which also hears its dismissal.
     */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                adView = new View(context);
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, INTERACTION_TYPE_BROWSER);
                    }
                });
                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (!destroyed) {
                            listener.onAdShow(v, INTERACTION_TYPE_BROWSER);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onRenderSuccess(adView, slot.getExpressWidth(), slot.getExpressHeight());
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (adView == null || destroyed) {
            throw new IllegalStateException("ad not rendered");
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Only sets a flag, which render, showInteractionExpressAd and the attach callback check.
     * Clicks on a view that was already built still reach the listener.
     */
    public void destroy() {
        destroyed = true;
    }
}
