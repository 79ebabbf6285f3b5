/*
 * Static helpers for the ad SDK: a persistent device id, package metadata, screen size and unit
 * conversion, debug toasts, runtime class detection and ad-source ordering. Several results are
 * memoised in static fields (appName, versionName, deviceId, androidId, umState, domesticState and
 * the shared Constant.pCode), so each is looked up once per process. Only the device id and pCode
 * also go through Cache, so they can outlive the process. Most methods return null, 0 or an empty
 * string when their Context or Activity is missing instead of throwing.
 */
package com.zy.advert.basics.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Toast;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.adconfigbean.ZyAdBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 通用工具类
 */
public class AppUtils {

    /**
     * Memoised values. A null or empty value counts as not loaded yet, so a failed lookup is
     * retried on the next call.
     */
    private static String appName;
    private static String versionName;
    private static String deviceId;

    //生成一个唯一ID
    public static String getDeviceId(Context context) {
        // The value cached under "terminalId" always wins. Once an id has been generated and
        // cached, every later call returns that same id.
        String saveId = Cache.getInstance(context).get("terminalId");
        if (!TextUtils.isEmpty(saveId)) {
            return saveId;
        } else {
            return loadOrCreateDeviceId(context);
        }
    }

    /**
     * Builds the id from Build fields only when neither the static field nor the cache has one.
     * The new id is written to the cache but not to deviceId, so later calls read it back from the
     * cache.
     */
    private static String loadOrCreateDeviceId(Context context) {
        String deviceUniqueId = "";
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            deviceId = Cache.getInstance(context).get("terminalId");
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        }

        String pseudoId = "";
        String serial;
        try {
            // Fixed prefix "35" followed by one digit per Build field, each being that field's
            // length modulo 10. For example, a BRAND of "google" (6 chars) contributes "6", and
            // the result is 15 characters long. If any field is null, the exception skips to the
            // catch and pseudoId keeps its initial value.
            pseudoId = "35" + Build.BOARD.length() % 10 +
                    Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 +
                    Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 +
                    Build.HOST.length() % 10 + Build.ID.length() % 10 +
                    Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 +
                    Build.TYPE.length() % 10 + Build.USER.length() % 10;
            // SERIAL is read by reflection. Any failure here or in the line above, including a
            // missing field, falls back to the literal "serial".
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        try {
            // The two hash codes become the high and low 64 bits of the UUID, with each int
            // sign-extended. Equal field lengths and an equal serial therefore always give the
            // same id.
            deviceUniqueId = new UUID(pseudoId.hashCode(), serial.hashCode()).toString();
            Cache.getInstance(context).put("terminalId", deviceUniqueId);
        } catch (Exception e) {
            LogUtils.e("zy_get terminalId Exception,msg:" + e.getMessage());
        }
        // Returns the initial value only if building the UUID threw. If only the cache write
        // failed, the generated id is still returned.
        return deviceUniqueId;
    }

    //获取相关信息
    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        // Flag 0 requests plain PackageInfo with no extra sections. A NameNotFoundException yields
        // null.
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Memoised after the first non-empty result. With a null context or a failed lookup, the
     * current field, possibly null, is returned.
     */
    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        PackageInfo info = getPackageInfo(context);
        if (info != null) {
            versionName = info.versionName;
        }
        return versionName;
    }

    /**
     * Not memoised, unlike the neighbouring getters, so PackageInfo is queried on every call.
     */
    public static synchronized String getPackageName(Context context) {
        if (context == null) {
            return null;
        }
        PackageInfo info = getPackageInfo(context);
        if (info != null) {
            return info.packageName;
        }
        return null;
    }

    /**
     * Resolves the application label through its string resource id and memoises it in appName.
     * Synchronized on the class, so concurrent first calls run the lookup one at a time.
     */
    public static synchronized String getAppName(Context context) {
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return appName;
            }
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return appName;
            }
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null) {
                // labelRes is 0 when the manifest label is a literal string rather than a
                // resource. getString then throws NotFoundException, which is logged and leaves
                // appName unset.
                int stringId = applicationInfo.labelRes;
                if (context.getResources() != null) {
                    try {
                        appName = context.getResources().getString(stringId);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        LogUtils.d("zy_appName fail:" + e.getMessage());
                    }
                }
            }
            return appName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure returns null rather than whatever appName held.
            return null;
        }
    }

    //获取屏幕宽高
    public static int getScreenWidthPx(Activity activity) {
        // Returns 0 without an Activity. The width follows the current orientation, so width and
        // height swap when the screen rotates.
        if (activity == null) {
            LogUtils.d("zy_getScreenWidthPx activity null ");
            return 0;
        }
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeightPx(Activity activity) {
        if (activity == null) {
            return 0;
        }
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    //Toast 代码，仅在调试模式下显示
    public static void showToast(final String message) {
        // The toast appears only when debug logging is on and a current Activity exists. Otherwise
        // the call does nothing.
        if (LogUtils.isOpenDebug()) {
            final Activity activity = BaseAgent.getCurrentActivity();
            if (activity == null) {
                return;
            }
            // A toast needs a Looper thread, so calls from other threads are posted to the
            // activity's UI thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast.makeText(activity, "debug:" + message, Toast.LENGTH_SHORT).show();
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "debug:" + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    //检查是否引入aar
    public static boolean hasClass(String className) {
        // Detects at run time whether an optional module is on the classpath. When the class is
        // found, Class.forName also initialises it.
        if (TextUtils.isEmpty(className)) {
            LogUtils.d("zy_hasClass className is null");
            return false;
        }
        boolean hasResult = true;
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtils.d("zy_" + className + " not found");
            hasResult = false;
        }
        return hasResult;
    }

    //判断是否在主线程
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    //判断是否是横屏
    public static boolean isLandScapeScreen(Activity activity) {
        // Any orientation other than portrait, including undefined, counts as landscape. A null or
        // finishing Activity counts as not landscape.
        return (activity != null && !activity.isFinishing() && activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);
    }

    //string to Integer
    public static int stringToInteger(String value) {
        // Empty, null, non-numeric or out-of-range input all yield 0. For example, "12a" gives 0
        // and "2147483648" gives 0.
        int result = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                if (LogUtils.isOpenDebug())
                    LogUtils.e("zy_stringToInteger NumberFormatException:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 排序广告源 最大🔃最小
     */
    public static ArrayList<ZyAdBean> sortAdMaxToMin(ArrayList<ZyAdBean> platList) {
        // Sorts the list in place by getOrder() in descending order (o2 compared to o1), so order
        // 5 comes before 3, and returns the same list. A pair with a null element compares as
        // equal.
        if (platList != null && platList.size() > 0) {
            Collections.sort(platList, new Comparator<ZyAdBean>() {
                @Override
                public int compare(ZyAdBean o1, ZyAdBean o2) {
                    if (o1 != null && o2 != null) {
                        return o2.getOrder().compareTo(o1.getOrder());
                    }
                    return 0;
                }
            });
        }
        return platList;
    }

    /**
     * Android refuses addView for a view that already has a parent, so this detaches the view
     * first. The parent is cast to ViewGroup.
     */
    public static void removeParentView(View contentView) {
        if (contentView != null) {
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }
    }

    /**
     * Loads the pCode from Cache into the shared Constant.pCode once. An empty result is retried
     * on the next call.
     */
    public static String getPCode(Context context) {
        if (!TextUtils.isEmpty(Constant.pCode)) {
            return Constant.pCode;
        }
        if (context != null) {
            Constant.pCode = Cache.getInstance(context).get(Constant.P_CODE_KEY);
        }
        return Constant.pCode;
    }

    /**
     * Tri-state memo: -1 means not checked yet, 0 means the class is absent and 1 means it is
     * present. The class lookup therefore runs once per process.
     */
    private static int umState = -1;

    public static boolean checkHasUm() {
        if (umState == -1) {
            umState = 0;
            if (hasClass("com.zy.utils.um.UmAgent")) {
                umState = 1;
            }
        }
        return umState != 0 && umState == 1;
    }

    /**
     * Same tri-state memo, for the domestic module class.
     */
    private static int domesticState = -1;

    public static boolean checkDomestic() {
        if (domesticState == -1) {
            domesticState = 0;
            if (hasClass("com.zy.domestic.DomesticAgent")) {
                domesticState = 1;
            }
        }
        return domesticState != 0 && domesticState == 1;
    }

    /**
     * Memoised ANDROID_ID. It stays empty and is retried when the lookup throws, which a null
     * context also causes because the exception is caught.
     */
    private static String androidId = "";

    public static String getAndroidId(Context context){
        if (!TextUtils.isEmpty(androidId)){
            return androidId;
        }
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }catch (Exception e){
            e.printStackTrace();
        }
        return androidId;
    }


    /**
     * Finds this process's name by matching its pid among the running app processes. Returns null
     * when the service, the list or a named match is unavailable. The context must be non-null.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                if (proInfo.processName != null) {
                    return proInfo.processName;
                }
            }
        }
        return null;
    }


    /**
     * Rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     * Without an app context, the dp value is returned truncated, as if density were 1.
     */
    public static int dip2px(float dip) {
        Context context = BaseAgent.getApp();
        if (context != null) {
            try {
                float density = context.getResources().getDisplayMetrics().density;
                return (int) (dip * density + 0.5f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (int) dip;
    }

    public static int px2sp(Context context, float pxValue) {
        // Divides by scaledDensity, which includes the user's font scale, then rounds. For
        // example, 42px at scaledDensity 3 gives 14.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int dp2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The input is treated as dp. It is first turned into rounded pixels by dip2px, then into
        // sp. For example, 10dp at density 3 with font scale 1 gives 30px, then 10.
        pxValue = dip2px(pxValue);
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static String getDate2String(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        // A new formatter is made on each call, in the default locale and time zone. An invalid
        // pattern makes the constructor throw IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }
}
