/*
 * Loads the main ad configuration, either from local cache or from the init endpoint, and drives
 * the splash-screen callbacks that follow. Each source passes through applyConfig, which derives a
 * sign key, decrypts and parses the data into configBean, and, when the code is OK, initialises
 * platforms, resets AdModelCache, builds splash models and stores a network response with its key.
 * requestConfig with the tag "configTag" is the startup path: it arms a 3-second timer and reports
 * success, failure, and whether to show the splash or close the page through InitCallBack. Other
 * tags, such as the one updateConfig uses, refresh silently. The timedOut flag records that a page
 * callback has already fired, so later results skip it.
 */
package com.zy.advert.polymers.polymer.init;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigBean;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.cache.AdModelCache;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.util.Decryptor;
import com.zy.advert.polymers.polymer.util.Signer;
import com.zy.advert.polymers.polymer.http.HttpHelper;
import com.zy.advert.polymers.polymer.wrapper.RequestParams;

import java.util.HashMap;

/**
 * 开屏广告配置
 */
public class ConfigManager {
    private final String logTag = "zy_ZyConfig_";
    private static final ConfigManager INSTANCE = new ConfigManager();
    /**
     * True while a request is outstanding; requestConfig returns at once while it is set, and it
     * is cleared by either callback or by the timeout runnable.
     */
    private boolean requesting;
    private ZyConfigBean configBean;
    /**
     * Set once onShowSplashTime or onClosePage has been delivered, whether by a result handler or
     * by the timeout; loadCache resets it to false.
     */
    private boolean timedOut;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when nothing is cached or the cached data fails to parse. A parsed bean is
     * returned even if its code is not OK.
     */
    public ZyConfigBean getConfig(Context context) {
        if (configBean == null && context != null) {
            loadCache(context);
        }
        return configBean;
    }


    //读取本地缓存的配置
    public void loadCache(Context context) {
        // timedOut is cleared on every call, even when configBean is already held, so a later
        // result handler can deliver page callbacks again.
        setTimedOut(false);
        if (configBean == null) {
            String data = Cache.getInstance(context).get("configCacheKey");
            if (!TextUtils.isEmpty(data)) {//缓存本地配置
                applyConfig(context, data, true);
            }
        }
    }

    /**
     * 调用增加参数是为了区分是不是初始化接口
     */
    public void requestConfig(final Context context, final InitCallBack initCallBack, final String tag) {
        LogUtils.d(logTag + "request config:" + tag + " requestIng:" + requesting);
        if (requesting) {
            return;
        }
        requesting = true;
        String ip = IpHandler.getInstance().getIp(context);
        String initAdUrl = AdUrlConfig.getInstance().getInitAdUrl();
        HashMap<String, Object> params = RequestParams.getInstance().buildUserParams(context, ip);
        HttpHelper.HttpCallback httpCallback = new HttpHelper.HttpCallback() {//网络请求
            @Override
            public void onSuccess(String result, Object extra) {
                requesting = false;
                applyConfig(context, result, false);
                String msg = configBean != null ?
                        "init complete," + configBean.getMsg() : "init complete,";
                //请求完成回调
                handleConfigResult(initCallBack, tag, msg);
            }

            @Override
            public void onError(Object error) {
                requesting = false;
                String msg = error != null ? "init fail:" + error.toString() : "init fail:";
                handleConfigResult(initCallBack, tag, msg);
            }
        };
        // The timer is armed before the request is sent, so a response arriving within 3000 ms has
        // already cleared requesting and the runnable does nothing.
        scheduleTimeout(initCallBack, tag);//3s超时检测
        HttpHelper.request(initAdUrl, params, HttpHelper.HttpMethod.POST, null, httpCallback);
    }

    /**
     * 用户下发的配置返回结果 区分是不是初始化接口
     */
    private void handleConfigResult(InitCallBack initCallBack, String tag, String msg) {
        // Only the startup tag reaches InitCallBack; updateConfig passes a null callback with
        // "splashTag", so background refreshes only apply the config.
        if ("configTag".equals(tag)) {//在线下发的配置，区分是不是初始化接口
            if (initCallBack != null) {
                if (isTimedOut()) {//我已经处理好了
                    LogUtils.d(logTag + "配置已经回调过了");
                    return;
                }
                // While a permission request is in progress, success or failure is still reported,
                // but the page decision is not made and timedOut stays unchanged.
                boolean permissionRequesting = PermissionHandler.getInstance().isRequesting();
                if (isConfigValid()) {//回调配置返回结果
                    initCallBack.onInitSuccess("配置初始化成功！" + msg);
                    if (permissionRequesting) {//正在请求权限中，直接返回
                        return;
                    }
                    // The splash is shown only when the applied config produced splash models and
                    // the host has registered splash info; if either is missing, the page is
                    // closed.
                    if (AdModelCache.getInstance().hasSplashAd()) {//有开屏广告
                        if (ZyInitInfo.getInstance().getSplashInfo() != null) {
                            setTimedOut(true);
                            initCallBack.onShowSplashTime("配置第一次初始化成功，展示开屏！");
                        } else {
                            setTimedOut(true);
                            initCallBack.onClosePage("配置第一次初始化成功，用户没有初始化开屏信息，关闭开屏页");
                        }
                    } else {
                        setTimedOut(true);
                        initCallBack.onClosePage("第一次初始化成功，没有开屏广告，直接关闭开屏页！");
                    }
                } else {//初始化失败，是否关闭开屏页面
                    initCallBack.onInitFail("初始化失败：" + msg);
                    if (permissionRequesting) {//正在请求权限中，直接返回
                        return;
                    }
                    setTimedOut(true);//超时不做处理了
                    initCallBack.onClosePage("初始化失败,关闭开屏页");
                }
            }
        }
    }

    /**
     * 处理缓存配置的结果，只是作为初始化回调的结果
     */
    void handleCacheResult(InitCallBack initCallBack) {
        // Makes the same decision as handleConfigResult for the cached config, and also starts a
        // background updateConfig when the cache has no splash ad or is invalid. initCallBack is
        // used without a null check.
        if (isTimedOut()) {//我已经处理好了
            LogUtils.d(logTag + "缓存配置已经回调过了");
            return;
        }
        boolean permissionRequesting = PermissionHandler.getInstance().isRequesting();
        if (isConfigValid()) {//如果是有效的，回调配置返回结果
            initCallBack.onInitSuccess("缓存配置初始化成功！");
            if (permissionRequesting) {//正在请求权限中，直接返回
                return;
            }
            if (AdModelCache.getInstance().hasSplashAd()) {
                if (ZyInitInfo.getInstance().getSplashInfo() != null) {
                    setTimedOut(true);
                    initCallBack.onShowSplashTime("缓存配置初始化成功，展示开屏！");
                } else {
                    setTimedOut(true);
                    initCallBack.onClosePage("缓存配置初始化成功，游戏没有初始化开屏配置，关闭开屏页");
                }
            } else {
                setTimedOut(true);
                initCallBack.onClosePage("缓存配置初始化成功，但是没有开屏广告，关闭开屏页");
                //如果没有开屏广告，就再重新上线获取一次吧
                updateConfig("initConfigCallBack,no splash ad!");
            }
        } else {//如果是无效的配置，直接回调开屏失败
            initCallBack.onInitFail("缓存配置初始化失败");
            //如果失败了，再重新请求获取一次吧
            updateConfig("initConfigCallBack,init fail!");
            if (permissionRequesting) {//正在请求权限中，直接返回
                return;
            }
            setTimedOut(true);//超时不做处理了
            initCallBack.onClosePage("缓存配置初始化失败,关闭开屏页");
        }
    }

    //后台更新配置，不回调结果
    public void updateConfig(String from) {
        // Uses the Application context and a null callback, so the refresh never triggers page
        // callbacks; it is skipped if another request is still outstanding.
        Application application = BaseAgent.getApp();
        if (application != null) {
            LogUtils.d(logTag + "start to update config by:" + from);
            requestConfig(application, null, "splashTag");
        }
    }


    /**
     * 3s后配置仍未返回时关闭开屏页
     */
    private void scheduleTimeout(final InitCallBack initCallBack, final String tag) {
        if (!"configTag".equals(tag)) {//不是初始化接口
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Acts only if the request is still outstanding after 3000 ms; for example, a
                // reply at 2500 ms has already cleared requesting. During a permission request it
                // does nothing and leaves requesting set.
                boolean permissionRequesting = PermissionHandler.getInstance().isRequesting();
                if (requesting && initCallBack != null) {
                    if (!permissionRequesting) {//3s真没在请求权限中,直接关闭页面
                        timedOut = true;
                        // Clearing requesting lets a new requestConfig start even though the first
                        // request may still reply; timedOut makes that late reply return before
                        // any callback.
                        requesting = false;
                        initCallBack.onClosePage("配置请求时间超时，关闭开屏页");
                    }
                }
            }
        };
        BaseAgent.HANDLER.postDelayed(runnable, 3000);
    }


    //解析配置并初始化广告
    private void applyConfig(Context context, String data, boolean isLastConfigData) {
        LogUtils.d(logTag + "parse config,isLastConfigData:" + isLastConfigData);
        String configSignKey = readSignKey(context, isLastConfigData);
        parseConfig(data, configSignKey);
        if (isConfigValid()) {
            if (isLastConfigData) {
                LogUtils.d(logTag + "init last config success!");
            } else {
                LogUtils.d(logTag + "update config success!");
            }
            // Order matters: platforms are started and the model cache is reset before splash
            // models are added, and the cache is written last, so only a valid config is ever
            // stored.
            AdPlatformInitializer.getInstance().initPlatforms(BaseAgent.getCurrentActivity());
            AdModelCache.getInstance().reset();
            AdModelInitializer.getInstance().initSplashModels(configBean);//设置缓存广告默认配置
            saveConfigCache(context, data, configSignKey, isLastConfigData);
        }
    }


    private void parseConfig(String data, String configSignKey) {
        String sign = Signer.sign(configSignKey + ZyInitInfo.getInstance().getAppKey());
        // Any decrypt or JSON failure sets configBean to null, so isConfigValid fails afterwards.
        try {
            String jsonData = Decryptor.decrypt(sign, data);
            configBean = new Gson().fromJson(jsonData, ZyConfigBean.class);
        } catch (Exception e) {
            configBean = null;
            LogUtils.e(logTag + "parse config error:" + e.getMessage());
        }
    }

    /**
     * Unlike the banner check, a non-OK config is kept in configBean, so getConfig can still
     * return it.
     */
    private boolean isConfigValid() {
        if (configBean != null) {//判断配置的状态
            return Constant.RESPOND_OK_CODE.equals(configBean.getCode());
        } else {
            return false;
        }
    }

    //缓存广告的相关信息
    private void saveConfigCache(Context context, String data, String configSignKey, boolean isLastConfigData) {
        if (isLastConfigData) {
            return;
        }
        Cache.getInstance(context).put("configSignKey", configSignKey);
        Cache.getInstance(context).put("configCacheKey", data);
    }

    private String readSignKey(Context context, boolean isLastConfigData) {
        String configSignKey;
        if (isLastConfigData) {
            configSignKey = Cache.getInstance(context).get("configSignKey");
        } else {
            // Fresh responses use a key signed from the channel, Constant.USER_ID and the app key;
            // saveConfigCache stores this value next to the data so the cached copy can be
            // decrypted later.
            configSignKey = Signer.sign(ZyInitInfo.getInstance().getChannel() + Constant.USER_ID +
                    ZyInitInfo.getInstance().getAppKey());
        }
        return configSignKey;
    }

    boolean isTimedOut() {
        return timedOut;
    }

    void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;

    }
}
