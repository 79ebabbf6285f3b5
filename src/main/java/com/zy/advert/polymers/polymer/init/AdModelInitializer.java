/*
 * Turns parsed ad configuration entries into platform ad model objects and stores them in
 * AdModelCache, with one entry point for each ad type: splash, banner, interstitial, rewarded
 * video and fullscreen video. Each entry point takes the list returned by AppUtils.sortAdMaxToMin
 * and skips null or unnamed entries. It writes the type string onto the entry and asks
 * createAdModel to build a model from the platform name. It then copies the entry's keys,
 * placement, media and priority onto the model, and casts the model to its type-specific class
 * before adding it to the cache along with the list size. An entry whose model build returns null
 * or throws is skipped, and the loop moves on. The type strings written onto entries are the same
 * ones createAdModel dispatches on, so the two must stay in step.
 */
package com.zy.advert.polymers.polymer.init;

import android.text.TextUtils;

import com.zy.advert.basics.configs.adconfigbean.ZyAdBean;
import com.zy.advert.basics.configs.adconfigbean.ZyAdListBean;
import com.zy.advert.basics.configs.adconfigbean.ZyAdListDataBean;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigBean;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.models.ADBaseModel;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.ads.SplashAdManager;
import com.zy.advert.polymers.polymer.cache.AdModelCache;
import com.zy.advert.polymers.polymer.factory.BannerModelFactory;
import com.zy.advert.polymers.polymer.factory.IntersVideoModelFactory;
import com.zy.advert.polymers.polymer.factory.InterstitialModelFactory;
import com.zy.advert.polymers.polymer.factory.RewardVideoModelFactory;
import com.zy.advert.polymers.polymer.factory.SplashModelFactory;

import java.util.ArrayList;

public class AdModelInitializer {
    private final String logTag = "zy_ZyInitAdModel_";
    /**
     * Single shared instance. The package-private init methods are reached through it, for example
     * by BannerConfigManager after a banner list is parsed and by ConfigManager after the main
     * config is applied.
     */
    private static final AdModelInitializer INSTANCE = new AdModelInitializer();

    private AdModelInitializer() {
    }

    public static AdModelInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * @param zyConfigBean zy的配置model
     */
    void initSplashModels(ZyConfigBean zyConfigBean) {
        // Splash entries are read from the main config bean through SplashAdManager rather than
        // from a per-type list bean, so this method has no data-section check of its own. A null
        // or empty list ends it before anything is cached.
        ArrayList<ZyAdBean> sortedAds = AppUtils.sortAdMaxToMin(SplashAdManager.getInstance().getSplashAds(zyConfigBean));
        if (sortedAds == null || sortedAds.size() <= 0) {
            LogUtils.d(logTag + "init splash ad null");
            return;
        }
        // The size is counted before null or unnamed entries are skipped, and this same total is
        // passed with every model. For example, a list of 3 with one unnamed entry adds two
        // models, each with a total of 3.
        int adTotalCount = sortedAds.size();//广告的总数量
        LogUtils.d(logTag + "splash size:" + adTotalCount);
        for (ZyAdBean zyAdBean : sortedAds) {
            if (zyAdBean == null) {
                continue;
            }
            String adName = zyAdBean.getName();
            if (TextUtils.isEmpty(adName)) {
                continue;
            }
            ADBaseModel model = null;
            try {
                // The type is written onto the bean before the factory call, so the bean keeps it
                // even if creation throws.
                zyAdBean.setAdType("splash");
                model = createAdModel(adName, "splash", zyAdBean.getOriginal_type());
            } catch (Exception e) {
                LogUtils.e(logTag + "create splash model fail:" + e.getMessage());
            }
            if (model == null) {//初始化失败了
                continue;
            }
            // Splash fields are copied inline instead of through fillAdFields, and the type set
            // here is the literal rather than the bean's value; both are "splash".
            model.setAdType("splash");
            model.setAdMedia(zyAdBean.getAd_media());
            model.setAppKey(zyAdBean.getApp_key());
            model.setPlatformName(adName);
            model.setSubKey(zyAdBean.getPlacement_id());
            model.setPriority(zyAdBean.getOrder());
            //添加到缓存中
            AdModelCache.getInstance().add((ADSplashModels) model, adTotalCount);
        }
    }

    /**
     * 创建banner广告model并加入缓存
     */
    void initBannerModels(ZyAdListBean zyAdListBean) {
        // zyAdListBean itself is dereferenced, so callers must pass a non-null bean. A null data
        // section means there is no banner config, and nothing is cached or cleared here.
        ZyAdListDataBean data = zyAdListBean.getData();
        if (data == null) {
            LogUtils.d(logTag + "no banner config");
            return;
        }
        ArrayList<ZyAdBean> adListData = AppUtils.sortAdMaxToMin(data.getAdinfo());
        if (adListData != null && adListData.size() > 0) {
            int adTotalCount = adListData.size();//广告的总数量
            LogUtils.d(logTag + "banner size:" + adTotalCount);
            for (ZyAdBean eachAdData : adListData) {
                if (eachAdData == null || TextUtils.isEmpty(eachAdData.getName())) {
                    continue;
                }
                ADBaseModel model = null;
                try {
                    // Setting the type on the bean first is required because fillAdFields later
                    // copies the model's type from this bean, not from the literal passed to
                    // createAdModel.
                    eachAdData.setAdType("banner");
                    String originalType = eachAdData.getOriginal_type();
                    model = createAdModel(eachAdData.getName(),
                            "banner", originalType);
                } catch (Exception e) {
                    LogUtils.e(logTag + "create banner model fail:" + e.getMessage());
                }
                if (model == null) {
                    LogUtils.d(logTag + "banner ");
                    continue;
                }
                fillAdFields(eachAdData, model);
                LogUtils.d(logTag + "start cache banner");
                // The cast sits outside the try block, so a model that is not an ADBannerModels
                // would throw ClassCastException out of this loop instead of being skipped.
                AdModelCache.getInstance().add((ADBannerModels) model, adTotalCount);
            }
        } else {
            LogUtils.d(logTag + "no banner ad data");
        }
    }

    void initInterstitialModels(ZyAdListBean zyAdListBean) {
        ZyAdListDataBean data = zyAdListBean.getData();
        if (data == null) {
            LogUtils.d(logTag + "no inters config");
            return;
        }
        ArrayList<ZyAdBean> adListData = AppUtils.sortAdMaxToMin(data.getAdinfo());
        if (adListData == null || adListData.size() <= 0) {
            LogUtils.d(logTag + "no inters ad data");
            return;
        }
        int adTotalCount = adListData.size();//广告的总数量
        LogUtils.d(logTag + "inters size:" + adTotalCount);
        for (ZyAdBean eachAdData : adListData) {
            if (eachAdData == null) {
                continue;
            }
            if (TextUtils.isEmpty(eachAdData.getName())) {
                continue;
            }
            ADBaseModel model = null;
            try {
                // This "interstitial" string is what fillAdFields copies onto the model, whatever
                // original type is passed alongside it.
                eachAdData.setAdType("interstitial");
                String originalType = eachAdData.getOriginal_type();
                model = createAdModel(eachAdData.getName(),
                        "interstitial", originalType);
            } catch (Exception e) {
                LogUtils.e(logTag + "create inters model fail:" + e.getMessage());
            }
            if (model == null) {
                continue;
            }
            fillAdFields(eachAdData, model);
            AdModelCache.getInstance().add((ADInterstitialModels) model, adTotalCount);
        }
    }


    /**
     * Same flow as initInterstitialModels, using the rewarded_video type string and the
     * AdRewardVideoModels cast; originalType is passed but not consulted for this type.
     */
    void initRewardVideoModels(ZyAdListBean zyAdListBean) {
        ZyAdListDataBean data = zyAdListBean.getData();
        if (data == null) {
            LogUtils.d(logTag + "no video config");
            return;
        }
        ArrayList<ZyAdBean> adListData = AppUtils.sortAdMaxToMin(data.getAdinfo());
        if (adListData == null || adListData.size() <= 0) {
            LogUtils.d(logTag + "no video ad data");
            return;
        }
        int adTotalCount = adListData.size();//广告的总数量
        LogUtils.d(logTag + "video size:" + adTotalCount);
        for (ZyAdBean eachAdData : adListData) {
            if (eachAdData == null) {
                continue;
            }
            if (TextUtils.isEmpty(eachAdData.getName())) {
                continue;
            }
            ADBaseModel model = null;
            try {
                eachAdData.setAdType("rewarded_video");
                String originalType = eachAdData.getOriginal_type();
                model = createAdModel(eachAdData.getName(),
                        "rewarded_video", originalType);
            } catch (Exception e) {
                LogUtils.e(logTag + "create video model fail:" + e.getMessage());
            }
            if (model == null) {
                continue;
            }
            fillAdFields(eachAdData, model);
            AdModelCache.getInstance().add((AdRewardVideoModels) model, adTotalCount);
        }
    }

    /**
     * Differs from the interstitial flow only in the type string and in handing the model to
     * addFullScreenVideo instead of add, while still casting it to ADInterstitialModels.
     */
    void initFullscreenVideoModels(ZyAdListBean zyAdListBean) {
        ZyAdListDataBean data = zyAdListBean.getData();
        if (data == null) {
            LogUtils.d(logTag + "no intersVideo config");
            return;
        }
        ArrayList<ZyAdBean> adListData = AppUtils.sortAdMaxToMin(data.getAdinfo());
        if (adListData == null || adListData.size() <= 0) {
            LogUtils.d(logTag + "no intersVideo ad data");
            return;
        }
        int adTotalCount = adListData.size();//广告的总数量
        LogUtils.d(logTag + "intersVideo size:" + adTotalCount);
        for (ZyAdBean eachAdData : adListData) {
            if (eachAdData == null) {
                continue;
            }
            if (TextUtils.isEmpty(eachAdData.getName())) {
                continue;
            }
            ADBaseModel model = null;
            try {
                eachAdData.setAdType("fullscreen_video");
                String originalType = eachAdData.getOriginal_type();
                model = createAdModel(eachAdData.getName(),
                        "fullscreen_video", originalType);
            } catch (Exception e) {
                LogUtils.e(logTag + "create intersVideo model fail:" + e.getMessage());
            }
            if (model == null) {
                continue;
            }
            fillAdFields(eachAdData, model);
            AdModelCache.getInstance().addFullScreenVideo((ADInterstitialModels) model, adTotalCount);
        }
    }

    /**
     * Copies the configuration entry onto the model. Because the ad type comes from the bean, the
     * bean's setAdType must run first, as it does in each list-based init method.
     */
    private void fillAdFields(ZyAdBean eachAdData, ADBaseModel model) {
        model.setPlatformName(eachAdData.getName());
        model.setAppKey(eachAdData.getApp_key());
        model.setSubKey(eachAdData.getPlacement_id());
        model.setAdMedia(eachAdData.getAd_media());
        model.setPriority(eachAdData.getOrder());
        model.setAdType(eachAdData.getAdType());
    }


    //创建广告实例
    private ADBaseModel createAdModel(String platformName, String adType, String originalType) {
        // Dispatches on the ad type string and consults originalType only for interstitials. Any
        // other type string returns null, which every caller treats as an entry to skip.
        ADBaseModel adBaseModel = null;
        if ("rewarded_video".equals(adType)) {
            adBaseModel = RewardVideoModelFactory.getRewardVideo(platformName);
        } else if ("banner".equals(adType)) {
            adBaseModel = BannerModelFactory.getBanner(platformName);
        } else if ("splash".equals(adType)) {
            adBaseModel = SplashModelFactory.getSplash(platformName);
        } else if ("interstitial".equals(adType)) {
            // An interstitial entry whose original type is "fullscreen_video" is built by the
            // fullscreen method of InterstitialModelFactory, but the caller still caches it as
            // an interstitial.
            if ("fullscreen_video".equals(originalType)) {
                adBaseModel = InterstitialModelFactory.getFullScreenVideo(platformName);
            } else {
                adBaseModel = InterstitialModelFactory.getInterstitial(platformName);
            }
        } else if ("fullscreen_video".equals(adType)) {
            // The "fullscreen_video" ad type is built by IntersVideoModelFactory, not
            // InterstitialModelFactory.
            adBaseModel = IntersVideoModelFactory.getInterstitial(platformName);
        }
        return adBaseModel;
    }


}
