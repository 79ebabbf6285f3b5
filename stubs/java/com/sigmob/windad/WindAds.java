// Stand-in for the Sigmob ad SDK's entry point (com.sigmob.windad.WindAds), as ZySigMobAgent calls it. Starting hands
// the application context to the SDK's ad store; ads requested before a start with an app id and key answer
// ERROR_SIGMOB_NOT_INIT.
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

import com.sigmob.sdk.base.storage.AdDatabaseHelper;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();

    private boolean started;

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    /**
     * Ignored in this stub; in the Sigmob SDK this turns debug logging on or off.
     */
    public void setDebugEnable(boolean debug) {
    }

    public void startWithOptions(Context context, WindAdOptions options) {
        if (context == null || options == null
                || TextUtils.isEmpty(options.getAppId()) || TextUtils.isEmpty(options.getAppKey())) {
            throw new IllegalArgumentException("context and app id/key are required");
        }
        AdDatabaseHelper.initialize(context);
        started = true;
    }

    /**
     * Read by the stand-in's ad classes.
     */
    public boolean isStarted() {
        return started;
    }
}
