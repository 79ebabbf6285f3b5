// Stand-in for the Sigmob ad SDK's splash (com.sigmob.windad.Splash), as ZySplashSigMob calls it. Constructing it
// loads and shows at once: a plain view goes up in the container (a tap is a click), then the splash closes and
// takes the view down.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {

    public WindSplashAD(final Activity activity, final ViewGroup container, WindSplashAdRequest request,
                        final WindSplashADListener listener) {
        final String placementId = request.getPlacementId();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                WindAdError error = WindAdError.check(placementId);
                if (error != null) {
                    listener.onSplashAdFailToPresent(error, placementId);
                    return;
                }
                final View adView = new View(activity);
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSplashAdClicked();
                    }
                });
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onSplashAdSuccessPresentScreen();
                // The splash closes on the next main-thread turn, right after it is presented; the
                // real splash stays up for its display time or until it is skipped.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(adView);
                        listener.onSplashClosed();
                    }
                });
            }
        });
    }
}
