/*
 * Fetches the rewarded-video ad configuration from the ad-list URL and falls back to a locally
 * cached copy when the network request fails. load posts the request, and both callback paths feed
 * handleResponse. handleResponse derives a sign key, decrypts and parses the payload into config,
 * and on a valid code refreshes AdModelCache and initialises the reward-video models. Only a
 * network response sets updating, and only a network response is stored together with its sign
 * key, so a later failure can decrypt the stored payload with the matching key.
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

/**
 * 激励视频配置加载器
 */
public class RewardVideoLoader {
    /**
     * Eagerly created single instance; the private constructor means every caller shares the same
     * config and flags.
     */
    private static final RewardVideoLoader INSTANCE = new RewardVideoLoader();
    private final String tagPrefix = "zy_ZyVideoConfig_";

    /**
     * Last parsed configuration: null until a payload parses with the OK code, and nulled again by
     * a parse exception or any other code.
     */
    private ZyAdListBean config;
    /**
     * True from sending the request until either callback runs, so overlapping load calls return
     * early.
     */
    private boolean requesting;
    private boolean updating;

    private RewardVideoLoader() {
    }

    public static RewardVideoLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Loads only while no valid config is held, so after a successful cache fallback init does
     * nothing; load must be called directly to retry the network.
     */
    public void init(Context context) {
        if (config == null && context != null) {
            load(context);
        }
    }

    /**
     * Passing false lets load send requests again after a network response has set this.
     */
    void setUpdate(boolean updating) {
        this.updating = updating;
    }

    /**
     * 请求配置
     *
     * @param context context
     */
    public void load(final Context context) {
        LogUtils.d(tagPrefix + "request video config,requestIng:" + requesting +
                " isUpdate:" + updating);
        // After a network response yields a valid config, updating stays true and every later
        // request returns here until setUpdate(false) is called.
        if (requesting || context == null || updating) {
            LogUtils.d(tagPrefix + "already update");
            return;
        }
        // Set before the request is sent so a second call made while this one is in flight is
        // rejected.
        requesting = true;

        String url = AdUrlConfig.getInstance().getAdListUrl();
        HttpHelper.HttpCallback callback = new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String result, Object extra) {
                // Both callbacks clear the flag before handling, so another load is allowed
                // whatever the outcome.
                requesting = false;
                handleResponse(context, result, false);
            }

            @Override
            public void onError(Object error) {
                requesting = false;

                // Reads the payload saved by saveCache. If it is empty, parseConfig leaves config
                // at its previous value, and isConfigValid then judges that value.
                String cache = Cache.getInstance(context).get("videoCacheKey");
                handleResponse(context, cache, true);
            }
        };

        HttpHelper.request(url, RequestParams.getInstance().buildAdParams("rewarded_video"),
                HttpHelper.HttpMethod.POST, "rewarded_video", callback);
    }

    private void handleResponse(Context context, String data, boolean isCache) {
        // The network path signs fresh values, while the cache path reuses the stored key so
        // decryption matches the key the payload was saved with.
        String signKey = buildSignKey(context, isCache);
        parseConfig(data, signKey);
        if (isConfigValid()) {
            // A cache-only result leaves updating false, so a later load still reaches the
            // network.
            if (!isCache) {
                setUpdate(true);
            }
            AdModelCache.getInstance().updateRewardVideoCache();
            AdModelInitializer.getInstance().initRewardVideoModels(config);
            // For cache-sourced data this returns at once, so the stored payload is never
            // rewritten with itself.
            saveCache(context, data, signKey, isCache);
        }
    }

    private String buildSignKey(Context context, boolean isCache) {
        String signKey;
        if (isCache) {
            signKey = Cache.getInstance(context).get("videoSignKey");
        } else {
            // The key signs channel, the literal "rewarded_video" and appKey concatenated in that
            // order.
            signKey = Signer.sign(ZyInitInfo.getInstance().getChannel() +
                    "rewarded_video" +
                    ZyInitInfo.getInstance().getAppKey());
        }
        return signKey;
    }

    private void parseConfig(String data, String signKey) {
        if (TextUtils.isEmpty(data)) {
            LogUtils.d(tagPrefix + "config data empty");
            return;
        }

        try {
            // The decryption key is a second signing of signKey plus "rewarded_video". Any
            // exception from signing, decrypting or Gson parsing nulls config.
            String sign = Signer.sign(signKey + "rewarded_video");
            String decryptData = Decryptor.decrypt(sign, data);
            config = new Gson().fromJson(decryptData, ZyAdListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            config = null;
            LogUtils.e(tagPrefix + "parse video config,error:" + e.getMessage());
        }
    }

    private boolean isConfigValid() {
        if (this.config != null) {
            // A non-"200" code also clears config, so init will retry.
            if (Constant.RESPOND_OK_CODE.equals(this.config.getCode())) {
                return true;
            } else {
                this.config = null;
            }
        }
        return false;
    }

    private void saveCache(Context context, String data, String signKey, boolean isCache) {
        if (isCache) {
            return;
        }
        //保存缓存
        Cache.getInstance(context).put("videoCacheKey", data);
        Cache.getInstance(context).put("videoSignKey", signKey);
    }
}
