/*
 * Fetches, decrypts and caches the banner ad list, then turns it into cached banner models. init
 * loads the last stored response once, while no config is held. requestBanner posts to the ad list
 * endpoint and, on error, falls back to the stored response. Both paths run through loadBanner,
 * which derives a sign key, decrypts and parses the data into bannerConfig, and, only when the
 * response code is OK, clears AdModelCache, builds banner models and stores a network response
 * together with its key. The requesting flag blocks overlapping requests, and updating blocks any
 * further request once a fresh response has been applied.
 */
package com.zy.advert.polymers.polymer.init;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zy.advert.basics.configs.adconfigbean.ZyAdListBean;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.cache.AdModelCache;
import com.zy.advert.polymers.polymer.util.Decryptor;
import com.zy.advert.polymers.polymer.util.Signer;
import com.zy.advert.polymers.polymer.http.HttpHelper;
import com.zy.advert.polymers.polymer.wrapper.RequestParams;

import java.util.HashMap;

public class BannerConfigManager {
    private final String logTag = "zy_ZyBannerConfig_";
    private static final BannerConfigManager INSTANCE = new BannerConfigManager();
    /**
     * Set when a network response is applied; while it is true, requestBanner returns at once.
     * Only setUpdating can clear it.
     */
    private boolean updating;
    private ZyAdListBean bannerConfig;
    /**
     * True from sending the request until either callback runs, so a second call in between is
     * ignored.
     */
    private boolean requesting;

    private BannerConfigManager() {
    }

    public static BannerConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Skipped once a config is held, so it does not overwrite a newer network result.
        if (context != null && bannerConfig == null) {
            String data = Cache.getInstance(context).get("bannerCacheKey");
            loadBanner(context, data, true);
        }
    }

    void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * 获取Banner广告配置
     */
    void requestBanner(Context context) {
        LogUtils.d(logTag + "request banner config,requestIng:" + requesting
                + " isUpdate:" + updating);
        if (requesting || context == null || updating) {
            LogUtils.d(logTag + "already update banner config");
            return;
        }
        requesting = true;
        String adListUrl = AdUrlConfig.getInstance().getAdListUrl();
        HashMap<String, Object> params = RequestParams.getInstance()
                .buildAdParams("banner");
        HttpHelper.HttpCallback httpCallback = new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String result, Object extra) {
                requesting = false;
                loadBanner(context, result, false);
            }

            @Override
            public void onError(Object error) {
                // Falls back to the stored response and its stored key, so banner models can still
                // be built when the request fails, provided an earlier fetch was saved.
                requesting = false;
                String data = Cache.getInstance(context).get("bannerCacheKey");
                loadBanner(context, data, true);
            }
        };
        HttpHelper.request(adListUrl, params, HttpHelper.HttpMethod.POST, "banner", httpCallback);
    }

    //解析下发的配置
    private void loadBanner(Context context, String data, boolean isCache) {
        LogUtils.d(logTag + "init isLastBannerData:" + isCache);
        // The key must match where the data came from: stored data is decrypted with the key saved
        // alongside it, and fresh data with a key signed from the channel, "banner" and the app
        // key.
        String bannerSignKey = readSignKey(context, isCache);
        parseBanner(data, bannerSignKey);
        if (isBannerValid()) {
            if (!isCache) {
                //请求的最新的
                LogUtils.d(logTag + "update banner config!");
                setUpdating(true);
            }
            // Clearing and rebuilding happen only for a valid parse, so an invalid or failed
            // response leaves the existing cached models in place.
            AdModelCache.getInstance().clear();
            AdModelInitializer.getInstance().initBannerModels(bannerConfig);
            saveBannerCache(context, data, bannerSignKey, isCache);
        }
    }

    private String readSignKey(Context context, boolean isLastBannerData) {
        String bannerSignKey;
        if (isLastBannerData) {
            bannerSignKey = Cache.getInstance(context).get("bannerSignKey");
        } else {
            bannerSignKey = Signer.sign(ZyInitInfo.getInstance().getChannel() +
                    "banner" + ZyInitInfo.getInstance().getAppKey());
        }
        return bannerSignKey;
    }

    private void parseBanner(String data, String bannerSignKey) {
        // Empty data leaves bannerConfig as it was rather than clearing it.
        if (TextUtils.isEmpty(data)) {
            LogUtils.d(logTag + "config data empty");
            return;
        }
        try {
            // The decryption key is a second signing of the sign key with "banner" appended.
            String sign = Signer.sign(bannerSignKey +
                    "banner");
            String jsonData = Decryptor.decrypt(sign, data);
            LogUtils.d(logTag + "banner：" + jsonData);
            bannerConfig = new Gson().fromJson(jsonData, ZyAdListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            bannerConfig = null;
            LogUtils.e(logTag + "parse banner config,error:" + e.getMessage());
        }
    }


    /**
     * A non-OK response code clears bannerConfig, so later checks see no config rather than an
     * error response.
     */
    private boolean isBannerValid() {
        if (bannerConfig != null) {
            if (Constant.RESPOND_OK_CODE.equals(bannerConfig.getCode())) {
                return true;
            } else {
                bannerConfig = null;
                return false;
            }
        }
        return false;
    }

    //缓存广告的相关信息
    private void saveBannerCache(Context context, String data, String bannerSignKey, boolean isLastBannerData) {
        // Cached data is never written back, so the stored data and key always come from the same
        // network response.
        if (isLastBannerData) {
            return;
        }
        Cache.getInstance(context).put("bannerCacheKey", data);
        Cache.getInstance(context).put("bannerSignKey", bannerSignKey);
    }


}
