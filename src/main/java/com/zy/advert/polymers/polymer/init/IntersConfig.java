/*
 * Fetches the interstitial ad-list config by POST, decrypts and parses it, and passes a valid
 * result to the model cache and the model initializer. When the request fails, it re-reads the
 * last response body and sign key saved in Cache, so cached data is decrypted with the key it was
 * saved under. Two flags gate requestConfig: requesting blocks a second call while one is in
 * flight, and updating blocks new requests after a fresh valid load until setUpdate(false). Only
 * fresh responses are written back to Cache.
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
 * 插屏广告配置
 */
public class IntersConfig {
    private final String tag="zy_ZyIntersConfig_";
    private static final IntersConfig INSTANCE=new IntersConfig();
    public static IntersConfig getInstance() {
        return INSTANCE;
    }

    private IntersConfig() {
    }

    /**
     * Last parsed config. It is set to null when decrypting or parsing throws, or when the
     * response code is not the OK code. Empty input leaves it unchanged.
     */
    private ZyAdListBean config;

    /**
     * Requests only while no config is held; requestConfig's own flags can still drop the call.
     */
    public void loadConfigIfEmpty(Context context) {
        if (config==null){
            if (context!=null){
                requestConfig(context);
            }
        }
    }

    private boolean requesting;
    private boolean updating;
    /**
     * ZyInitAgent clears this before each new request round, so a round that ended with a fresh
     * load can request again.
     */
    void setUpdate(boolean updating) {
        this.updating = updating;
    }
    public void requestConfig(Context context) {
        LogUtils.d(tag+"request inters config,requestIng:"+requesting+" isUpdate:"+updating);
        // requesting is cleared only inside the two callbacks, so it stays true until HttpHelper
        // reports back.
        if (requesting||context==null||updating){
            LogUtils.d(tag+"already update");
            return;
        }
        requesting=true;

        String url= AdUrlConfig.getInstance().getAdListUrl();
        HttpHelper.HttpCallback callback=new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String result, Object extra) {
                requesting=false;
                onConfigLoaded(context,result,false);
            }

            @Override
            public void onError(Object error) {
                requesting=false;
                // Reuses the last saved body; if nothing was saved yet this may be empty, and
                // parseConfig then returns without touching config.
                String result=Cache.getInstance(context).get("intersCacheKey");
                onConfigLoaded(context,result,true);
            }
        };
        HttpHelper.request(url, RequestParams.getInstance().buildAdParams("interstitial"), HttpHelper.HttpMethod.POST, "interstitial",callback);
    }

    /**
     * The order matters. The sign key comes first because the decrypt key is derived from it.
     * Validation runs before setUpdate, so a bad response does not block later requests. Saving
     * comes last, so only data that parsed and passed the code check is stored.
     */
    private void onConfigLoaded(Context context,String data,boolean isCache){
        String signKey=getSign(context, isCache);
        parseConfig(data,signKey);

        if(!isConfigValid()){
            return;
        }

        if(!isCache){
            setUpdate(true);
        }

        //刷新组件加载信息
        AdModelCache.getInstance().refreshInters();

        //初始化广告模型
        AdModelInitializer.getInstance().initInterstitialModels(config);

        saveCache(context,data,signKey, isCache);
    }

    /**
     * A fresh sign is built from channel + "interstitial" + app key. A cached body instead uses
     * the sign stored with it, so it is decrypted with the same key as when it was saved.
     */
    private String getSign(Context context,boolean isCache){
        if (isCache){
            return Cache.getInstance(context).get("intersSignKey");
        }
        return Signer.sign(ZyInitInfo.getInstance().getChannel() + "interstitial" + ZyInitInfo.getInstance().getAppKey());
    }

    private void parseConfig(String data,String signKey){
        if (TextUtils.isEmpty(data)){
            LogUtils.d(tag+"config data empty");
            return;
        }

        try {
            // The AES key comes from signing the sign key again, with the ad type appended.
            String keyStr = Signer.sign(signKey + "interstitial" );
            String conStr = Decryptor.decrypt(keyStr, data);
            config = new Gson().fromJson(conStr, ZyAdListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            config = null;
            LogUtils.e(tag+"parse inters config,error:"+e.getMessage());
        }

    }

    /**
     * Clearing config on a non-OK code makes a later loadConfigIfEmpty call request again.
     */
    private boolean isConfigValid(){
        if(config!=null){
            if(!Constant.RESPOND_OK_CODE.equals(config.getCode())){
                config=null;
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Loads from the cache are not stored again. The body and its sign key are always saved
     * together, so they stay paired.
     */
    private void saveCache(Context context,String data,String signKey,boolean isCache){
        if(isCache){
            return;

        }

        Cache.getInstance(context).put("intersCacheKey",data);
        Cache.getInstance(context).put("intersSignKey",signKey);
    }
}
