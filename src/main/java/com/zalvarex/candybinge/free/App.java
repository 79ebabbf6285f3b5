/*
 * Application subclass that installs multidex while the base context is attached. In onCreate it
 * builds one init bean from the Config constants, the current time and the config object that each
 * ad-format class returns, hands it to the ad SDK and asks the SDK to preload ads. Because this
 * runs in Application.onCreate, the SDK is set up before SplashActivity or UnityPlayerActivity is
 * created.
 */
package com.zalvarex.candybinge.free;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.zy.advert.basics.extra.ZyInitInfoBean;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;
import com.zalvarex.candybinge.free.Ad.ZyBannerAd;
import com.zalvarex.candybinge.free.Ad.ZyIntersVideoAd;
import com.zalvarex.candybinge.free.Ad.ZyInterstitialAd;
import com.zalvarex.candybinge.free.Ad.ZyRewardsVideoAd;
import com.zalvarex.candybinge.free.Ad.ZySplashAd;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so that classes in secondary dex files can load once
        // initialize runs.
        MultiDex.install(base);
    }

    public void initialize() {
        ZyInitInfoBean infoBean = new ZyInitInfoBean();
        infoBean.setAppKey(Config.APP_KEY);
        infoBean.setChannel(Config.CHANNEL);
        infoBean.setUmAppKey(Config.UM_KEY);
        infoBean.setUmPushKey(Config.UM_MSG_KEY);
        infoBean.setAppFlyKey(Config.FLY_KEY);
        infoBean.setServerType(Config.SERVER_TYPE);
        infoBean.setOpenDebug(Config.DEBUG);
        infoBean.setStartAppTime(System.currentTimeMillis());
        infoBean.setBannerInfo(ZyBannerAd.initBannerConfigInfo());
        infoBean.setSplashInfoBean(ZySplashAd.initSplashConfigInfo());
        infoBean.setIntersInfo(ZyInterstitialAd.initIntersConfigInfo());
        infoBean.setVideoInfo(ZyRewardsVideoAd.initVideoConfigInfo());
        infoBean.setIntersVideoInfo(ZyIntersVideoAd.initIntersVideoConfigInfo());
        SDKAgent.initOnApplication(this, infoBean);
        SDKAgent.preLoadAd();
    }
}
