/*
 * Single entry point for cached ad models. Banner, interstitial, full-screen video and rewarded
 * video models go straight to their own pool singletons, and the get, getNext and refresh calls
 * are one-line delegations to those pools. Splash models are kept here in a list walked by a
 * cursor. total only pre-sizes the splash list; the pools receive it unchanged.
 */
package com.zy.advert.polymers.polymer.cache;

import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;

import java.util.ArrayList;

/**
 * 广告模型缓存：四个广告池的统一入口，开屏广告模型也保存在这里
 */
public class AdModelCache {
    private final String logTag = "zy_ZyAdModelCache_";
    private static final AdModelCache INSTANCE = new AdModelCache();

    private AdModelCache() {
    }

    public static AdModelCache getInstance() {
        return INSTANCE;
    }

    /**
     * Splash models in config order. splashCursor is the index last handed out, -1 before the
     * first.
     */
    private final ArrayList<ADSplashModels> splashModels = new ArrayList<>(2);
    private int splashCursor = -1;

    public void add(ADBannerModels model, int total) {
        BannerPool.getInstance().cache(model, total);
    }

    public void add(ADInterstitialModels model, int total) {
        InterstitialPool.getInstance().cache(model, total);
    }

    public void add(AdRewardVideoModels model, int total) {
        RewardVideoPool.getInstance().cache(model, total);
    }

    /**
     * add never resets splashCursor. Example: with the cursor at 1 over two models, a third add
     * makes the next getSplashModel return the new model.
     */
    public void add(ADSplashModels model, int total) {
        // ensureCapacity only reserves space: total does not cap the list, and adding the same
        // model twice stores it twice.
        splashModels.ensureCapacity(total);
        splashModels.add(model);
        LogUtils.d(logTag + "cache splash:" + splashModels.size());
    }

    /**
     * Full-screen video models share the ADInterstitialModels type with plain interstitials, so an
     * overload could not tell them apart and a separately named method routes them.
     */
    public void addFullScreenVideo(ADInterstitialModels model, int total) {
        InterstitialVideoPool.getInstance().cache(model, total);
    }

    //banner
    public ADBannerModels getBanner() {
        return BannerPool.getInstance().getReadyBanner();
    }

    public ADBannerModels getNextBanner() {
        return BannerPool.getInstance().getNotReadyBanner();
    }

    public void refreshBanners() {
        BannerPool.getInstance().resetLoadCursor();
    }

    /**
     * Only BannerPool is cleared; the other pools and the splash list keep their models.
     */
    public void clear() {
        BannerPool.getInstance().clear();
    }

    //插屏
    public ADInterstitialModels getInters() {
        return InterstitialPool.getInstance().getReadyInterstitial();
    }

    public ADInterstitialModels getNextInters() {
        return InterstitialPool.getInstance().getNotReadyInterstitial();
    }

    public void refreshInters() {
        InterstitialPool.getInstance().resetNotReadyCursor();
    }

    //全屏视频
    public ADInterstitialModels getInterVideo() {
        return InterstitialVideoPool.getInstance().getReadyVideo();
    }

    public ADInterstitialModels getNextInterVideo() {
        return InterstitialVideoPool.getInstance().getNotReadyVideo();
    }

    public void refreshInterVideos() {
        InterstitialVideoPool.getInstance().resetNotReadyCursor();
    }

    //激励视频
    public AdRewardVideoModels getReadyRewardVideoModel() {
        return RewardVideoPool.getInstance().getReadyRewardVideo();
    }

    public AdRewardVideoModels getRewardVideoModelToLoad() {
        return RewardVideoPool.getInstance().getNotReadyRewardVideo();
    }

    public void updateRewardVideoCache() {
        RewardVideoPool.getInstance().resetNotReadyCursor();
    }

    //开屏
    /**
     * Hands out the model after the one handed out last, so a retry after a failure gets the next
     * one. Past the last model it gives null until updateSplashCache starts over.
     */
    public ADSplashModels getSplashModel() {
        // Example with two models: the cursor goes from -1 to 0 and returns the first, then from 0
        // to 1 and returns the second. After that, 1+1 >= 2 returns null and the cursor stays at
        // 1. With no models, the first call already returns null.
        if (splashCursor + 1 >= splashModels.size()) {
            return null;
        }
        splashCursor++;
        return splashModels.get(splashCursor);
    }

    public void updateSplashCache() {
        // Back at -1, the next getSplashModel starts again at the first model; the list itself is
        // left untouched.
        splashCursor = -1;
    }

    public boolean hasSplashAd() {
        return !splashModels.isEmpty();
    }

    /**
     * Drops the splash models only; the pools keep theirs.
     */
    public void reset() {
        // The cursor is reset as well, so the first getSplashModel after new adds starts at index
        // 0.
        splashModels.clear();
        splashCursor = -1;
    }
}
