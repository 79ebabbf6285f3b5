// Stand-in for the Sigmob SDK's logger (com.sigmob.sdk.base.common.logging.SigmobLog): writes to
// android.util.Log under the tag "sigmob".
package com.sigmob.sdk.base.common.logging;

import android.util.Log;

public final class SigmobLog {
    private static final String TAG = "sigmob";

    private SigmobLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
