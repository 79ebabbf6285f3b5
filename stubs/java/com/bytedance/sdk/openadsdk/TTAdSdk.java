// Stand-in for the TT ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk), as TTAdManagerHolder
// calls it: started with the platform app id, it hands out the ad manager (none before a start with an id).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, String appId) {
        if (manager == null && !TextUtils.isEmpty(appId)) {
            manager = new TTAdManager();
        }
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
