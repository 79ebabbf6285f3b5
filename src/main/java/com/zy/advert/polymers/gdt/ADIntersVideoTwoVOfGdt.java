/*
 * Inherits loadAd, showAd, the readiness check and the listener unchanged. Only the two
 * package-private steps differ, so every event and failure code matches the interstitial class.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 广点通插屏2.0全屏视频：与插屏同一个广告对象，按全屏视频加载和展示
 */
public class ADIntersVideoTwoVOfGdt extends ADIntersTwoVOfGdt {

    @Override
    void load(UnifiedInterstitialAD ad) {
        ad.loadFullScreenAD();
    }

    @Override
    void show(UnifiedInterstitialAD ad, Activity activity) {
        ad.showFullScreenAD(activity);
    }
}
