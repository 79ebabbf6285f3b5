/*
 * Fetches the fullscreen-video ad-list config, decrypts and parses it, and refreshes the
 * interstitial-video model cache and models when the result is valid. On a network error it falls
 * back to the body and sign key last saved under the intersVideo cache keys. The requesting flag
 * stops overlapping requests. The updating flag, set after a fresh valid load, stops further
 * requests until ZyInitAgent calls setUpdate(false). A cached result is used but never saved back,
 * so the stored pair always comes from a real server reply.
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
 * 插屏视频广告配置
 */
public class IntersVideoConfig {
    private final String tag="zy_ZyIntersVideoConfig_";
    private static final IntersVideoConfig INSTANCE=new IntersVideoConfig();
    public static IntersVideoConfig getInstance() {
        return INSTANCE;
    }

    private IntersVideoConfig() {
    }

    /**
     * Null until a valid load. It is reset to null when decryption or JSON parsing throws, or when
     * the code differs from RESPOND_OK_CODE. An empty body leaves it as it was.
     */
    private ZyAdListBean config;
    /**
     * Requests only while config is null, and only with a non-null context.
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
    void setUpdate(boolean updating) {
        this.updating = updating;
    }
    public void requestConfig(Context context) {
        LogUtils.d(tag+"request intersVideo config,requestIng:"+requesting+" isUpdate:"+updating);
        // A context of null is rejected here as well. requesting goes back to false only in
        // onSuccess or onError.
        if (requesting||context==null||updating){
            LogUtils.d(tag+"already update");
            return;
        }
        requesting=true;

        String url=AdUrlConfig.getInstance().getAdListUrl();
        HttpHelper.HttpCallback callback=new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String result, Object extra) {
                LogUtils.d(tag+"SUCCESS");
                requesting=false;
                onConfigLoaded(context,result,false);
            }

            @Override
            public void onError(Object error) {
                LogUtils.d(tag+"FAIL");
                requesting=false;
                // The stored body may be absent; parseConfig logs and returns on empty data.
                String result=Cache.getInstance(context).get("intersVideoCacheKey");
                onConfigLoaded(context,result,true);
            }
        };
        HttpHelper.request(url, RequestParams.getInstance().buildAdParams("fullscreen_video"), HttpHelper.HttpMethod.POST, "fullscreen_video",callback);
    }

    /**
     * The sign key must be ready before parseConfig, since the decrypt key is derived from it.
     * setUpdate runs only after validation and only for fresh data, so a failed or cached load
     * still allows a new request.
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
        AdModelCache.getInstance().refreshInterVideos();
        //初始化广告模型
        AdModelInitializer.getInstance().initFullscreenVideoModels(config);

        saveCache(context,data,signKey, isCache);
    }

    /**
     * For fresh data the sign is made from channel + "fullscreen_video" + app key. For cached data
     * the sign saved next to that body is reused, so it matches the key used at save time.
     */
    private String getSign(Context context,boolean isCache){
        if (isCache){
            return Cache.getInstance(context).get("intersVideoSignKey");
        }
        return Signer.sign(ZyInitInfo.getInstance().getChannel() + "fullscreen_video" + ZyInitInfo.getInstance().getAppKey());
    }

    private void parseConfig(String data,String signKey){
        if (TextUtils.isEmpty(data)){
            LogUtils.d(tag+"config data empty");
            return;
        }

        try {
            // The key is the sign of the sign key plus "fullscreen_video".
            String keyStr = Signer.sign(signKey + "fullscreen_video");
            String conStr = Decryptor.decrypt(keyStr, data);
            config = new Gson().fromJson(conStr, ZyAdListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            config = null;
            LogUtils.e(tag+"parse intersVideo config,error:"+e.getMessage());
        }

    }

    /**
     * Returns true only for a non-null config whose code equals RESPOND_OK_CODE; any other code
     * also drops the held config.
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
     * Cache-sourced loads return early. Data and sign key are written as a pair under the
     * intersVideo keys.
     */
    private void saveCache(Context context,String data,String signKey,boolean isCache){
        if(isCache){
            return;

        }

        Cache.getInstance(context).put("intersVideoCacheKey",data);
        Cache.getInstance(context).put("intersVideoSignKey",signKey);
    }
}
