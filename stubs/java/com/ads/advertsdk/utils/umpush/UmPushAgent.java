// Stand-in for the UMeng push plugin (com.ads.advertsdk.utils.umpush.UmPushAgent) that UmAgent
// starts when push is enabled. No push service is reachable here: it keeps the application and
// logs each call.
package com.ads.advertsdk.utils.umpush;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class UmPushAgent {

    private static final String TAG = "UmPush";

    private static final UmPushAgent INSTANCE = new UmPushAgent();

    private Application application;
    private boolean showLog;

    public static UmPushAgent getInstance() {
        return INSTANCE;
    }

    private UmPushAgent() {
    }

    public void init(Application application, boolean showLog) {
        this.application = application;
        this.showLog = showLog;
        Log.d(TAG, "init " + application.getPackageName());
    }

    public void onCreate(Context context) {
        if (application == null) {
            Log.d(TAG, "onCreate before init");
            return;
        }
        if (showLog) {
            Log.d(TAG, "onCreate " + context.getClass().getSimpleName());
        }
    }
}
