/*
 * Holds the decrypted splash ad list in one shared instance. requestConfig posts for a fresh list
 * and hands loadSplash the downloaded payload, or the saved one on failure. loadSplash decrypts
 * and parses it and keeps it only with the OK code. A fresh list is also saved with its sign key
 * so it can be read back offline.
 */
package com.zy.advert.polymers.polymer.splash;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zy.advert.basics.configs.adconfigbean.ZyAdListBean;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.http.HttpHelper;
import com.zy.advert.polymers.polymer.init.AdUrlConfig;
import com.zy.advert.polymers.polymer.util.Decryptor;
import com.zy.advert.polymers.polymer.util.Signer;
import com.zy.advert.polymers.polymer.wrapper.RequestParams;

/**
 * 开屏广告列表配置：在线请求，失败时用上次保存的结果
 */
public class SplashConfigManager {
    private final String logTag = "zy_ZySplashConfig_";
    private static final SplashConfigManager INSTANCE = new SplashConfigManager();
    private ZyAdListBean splashConfig;
    /**
     * Set while a request is in flight to block a second one; both callbacks clear it.
     */
    private boolean requesting;
    private boolean updating;

    private SplashConfigManager() {
    }

    public static SplashConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the saved splash list while nothing is held yet.
     */
    public void init(Context context) {
        // Once a list is held this does nothing, so getCache retries the saved payload on every
        // call only while none is held.
        if (context != null && splashConfig == null) {
            loadSplash(context, Cache.getInstance(context).get("splashCacheKey"), true);
        }
    }

    /**
     * True once a downloaded list has been applied; requestConfig is skipped until it is cleared.
     */
    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public void requestConfig(final Context context) {
        LogUtils.d(logTag + "request splash config,requestIng:" + requesting + " isUpdate:" + updating);
        // After a fresh list is applied, updating stays true until setUpdating(false) is called,
        // so later calls return at once.
        if (requesting || context == null || updating) {
            LogUtils.d(logTag + "already update splash config");
            return;
        }
        requesting = true;
        HttpHelper.HttpCallback callback = new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String result, Object extra) {
                requesting = false;
                loadSplash(context, result, false);
            }

            @Override
            public void onError(Object error) {
                requesting = false;
                // The saved payload is loaded even when a list is already held, so a failed
                // refresh can replace that list with the saved copy.
                loadSplash(context, Cache.getInstance(context).get("splashCacheKey"), true);
            }
        };
        HttpHelper.request(AdUrlConfig.getInstance().getAdListUrl(),
                RequestParams.getInstance().buildAdParams("splash"), HttpHelper.HttpMethod.POST, "splash", callback);
    }

    /**
     * The splash list held, or the saved one; null when neither is valid.
     */
    public ZyAdListBean getCache(Context context) {
        init(context);
        return splashConfig;
    }

    private void loadSplash(Context context, String data, boolean isCache) {
        // A saved payload is decrypted with the sign key saved with it, a fresh one with a new key.
        String signKey = isCache ? Cache.getInstance(context).get("splashSignKey")
                : Signer.sign(ZyInitInfo.getInstance().getChannel() + "splash" + ZyInitInfo.getInstance().getAppKey());
        if (TextUtils.isEmpty(data)) {
            LogUtils.d(logTag + "config data empty");
            return;
        }
        ZyAdListBean config = null;
        try {
            // The AES key is the MD5 of the sign key followed by "splash", so the data and the
            // sign key must come from the same download.
            String json = Decryptor.decrypt(Signer.sign(signKey + "splash"), data);
            config = new Gson().fromJson(json, ZyAdListBean.class);
        } catch (Exception e) {
            LogUtils.e(logTag + "parse splash config,error:" + e.getMessage());
        }
        // A parse error, a null result or any other code keeps the previous list and saves
        // nothing.
        if (config == null || !Constant.RESPOND_OK_CODE.equals(config.getCode())) {
            return;
        }
        splashConfig = config;
        // The sign key is saved with the payload, so a later offline read uses the key the payload
        // was made for, even if channel or app key change.
        if (!isCache) {
            setUpdating(true);
            Cache.getInstance(context).put("splashCacheKey", data);
            Cache.getInstance(context).put("splashSignKey", signKey);
        }
    }
}
