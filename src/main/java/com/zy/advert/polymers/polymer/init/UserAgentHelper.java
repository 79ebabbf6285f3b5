/*
 * Obtains the WebView user-agent string and keeps it in memory and in Cache under "userAgent".
 * initUserAgent creates the WebView on the main thread, posting to BaseAgent.HANDLER from other
 * threads, because WebView must be built on the UI thread. getUserAgent only reads memory and then
 * storage, so before the first successful init it can return null or empty.
 */
package com.zy.advert.polymers.polymer.init;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Cache;

/**
 * User-Agent init
 */
public class UserAgentHelper {
    private static final UserAgentHelper INSTANCE = new UserAgentHelper();
    public static UserAgentHelper getInstance() {
        return INSTANCE;
    }
    private UserAgentHelper() {
    }

    private String userAgent;
    /**
     * Never creates a WebView itself; a stored value is copied into memory for later calls.
     */
    public String getUserAgent(Context context) {
        //内存
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        //存储
        userAgent = Cache.getInstance(context).get("userAgent");
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        return userAgent;
    }

    public void initUserAgent(Context context) {
        initUserAgentOnMain(context);
    }

    private void initUserAgentOnMain(final Context context) {
        boolean  mainThread= AppUtils.isMainThread();
        if(mainThread){
            prepareWebView(context);
            return;
        }

        Runnable task=new Runnable() {
            @Override
            public void run() {
                prepareWebView(context);
            }
        };
        BaseAgent.HANDLER.post(task);
    }
    /**
     * The data-directory suffix must be set before the process creates its first WebView, so this
     * order cannot be swapped.
     */
    private void prepareWebView(final Context context) {
        configureWebViewDataDir(context);
        loadUserAgent(context);
    }

    /**
     * 9.0系统中，webView多进程目录问题
     * @param context   context
     */
    private void configureWebViewDataDir(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9.0
            String packageName = context.getPackageName();
            String processName = AppUtils.getProcessName(context);
            //非主进程时设置独立的数据目录
            if (!TextUtils.isEmpty(packageName) && !packageName.equals(processName)) {
                // Processes other than the main one get their own suffix, because on Android 9 and
                // later a WebView data directory cannot be shared between processes.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void loadUserAgent(Context context) {
        // The WebView is created only to read its default UA string; every call overwrites both
        // the memory and the stored value.
        userAgent = new WebView(context).getSettings().getUserAgentString();
        Cache.getInstance(context).put("userAgent", userAgent);
    }
}
