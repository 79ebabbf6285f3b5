/*
 * Checks and requests the app's dangerous runtime permissions, keeping one callback for the
 * answer. applyPermission works out which permissions are still missing, asks the current activity
 * for them under REQUEST_CODE and stores the callback. The activity must forward its result to
 * onRequestPermissionsResult, which runs that callback once. checkPermission uses the same
 * missing-permission scan.
 */
package com.zy.domestic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.listener.CallBack;
import com.zy.advert.basics.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 国内版工具：运行时权限的检查与申请
 */
public class DomesticAgent {

    private static final String TAG = "zy_DomesticAgent_";

    /**
     * The runtime permissions the app asks for (the dangerous ones of the manifest).
     */
    private static final String[] RUNTIME_PERMISSIONS = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private static final int REQUEST_CODE = 0x2d1;

    /**
     * The caller of the pending request; called back once its answer arrives.
     */
    private static CallBack pendingCallBack;

    /**
     * True when every permission given (null: the app's runtime permissions) is granted.
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        // A null context, or an API level below 23, yields no missing permissions, so the result
        // is true.
        return missingPermissions(context, permissions).isEmpty();
    }

    /**
     * Asks the current activity for the runtime permissions not granted yet; callBack hears the
     * answer. With nothing to ask, or no activity to ask through, it is called back at once.
     */
    public static void applyPermission(CallBack callBack) {
        Activity activity = BaseAgent.getCurrentActivity();
        List<String> missing = missingPermissions(activity, null);
        // missingPermissions returns nothing below API 23. requestPermissions, an API 23 method,
        // is therefore only reached on 23 and up.
        if (activity == null || missing.isEmpty()) {
            LogUtils.d(TAG + "nothing to request, activity:" + activity);
            if (callBack != null) {
                callBack.callback();
            }
            return;
        }
        // Only one request is pending at a time: a later call replaces the stored callback.
        pendingCallBack = callBack;
        LogUtils.d(TAG + "request " + missing);
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Answers the pending request when the result carries its request code.
     */
    public static void onRequestPermissionsResult(int requestCode) {
        // Results with another request code, or arriving with nothing pending, are ignored. Grants
        // and denials are not inspected; the callback runs either way.
        if (requestCode != REQUEST_CODE || pendingCallBack == null) {
            return;
        }
        LogUtils.d(TAG + "permission result");
        // The pending callback is cleared before it is called. A callback that calls
        // applyPermission again can then leave a new pending request.
        CallBack callBack = pendingCallBack;
        pendingCallBack = null;
        callBack.callback();
    }

    private static List<String> missingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        // A null array means the app's own RUNTIME_PERMISSIONS.
        for (String permission : permissions != null ? permissions : RUNTIME_PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
