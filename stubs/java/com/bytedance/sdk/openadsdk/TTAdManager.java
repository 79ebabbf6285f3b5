// Stand-in for the TT ad SDK's ad manager (com.bytedance.sdk.openadsdk.TTAdManager), as the TT ad models call it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
