/*
 * Lazily created singleton that keeps the Activity passed to init and forwards each show request
 * to a static show method of one ad-format class. UnityPlayerActivity passes itself to init in its
 * onCreate, and its own show methods delegate here.
 */
package com.zalvarex.candybinge.free;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalvarex.candybinge.free.Ad.ZyBannerAd;
import com.zalvarex.candybinge.free.Ad.ZyIntersVideoAd;
import com.zalvarex.candybinge.free.Ad.ZyInterstitialAd;
import com.zalvarex.candybinge.free.Ad.ZyRewardsVideoAd;

public class AdSdk {

    private Activity mainActivity = null;

    private static AdSdk mInstance = null;

    /**
     * Not synchronized, so the null check and the assignment assume calls come from one thread.
     */
    public static AdSdk getInstance() {
        if (mInstance == null) {
            mInstance = new AdSdk();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mainActivity = activity;
    }

    /**
     * Uses the Activity stored by init as the Toast context, so init must have run first.
     */
    public void showToast() {
        Toast.makeText(mainActivity, "广告未填充!", Toast.LENGTH_SHORT).show();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 shows the toast; every other message goes straight to the default
            // handling.
            if (msg.what == 1) {
                showToast();
            }
            super.handleMessage(msg);
        }
    };

    public void showBannerAd() {
        ZyBannerAd.showBanner();
    }

    public void showRewardsVideoAd(String name) {
        ZyRewardsVideoAd.showVideo();
    }

    public void showInterstitialAd(String name) {
        ZyInterstitialAd.showInterstitial();
    }

    public void showIntersVideoAd() {
        ZyIntersVideoAd.showIntersVideo();
    }
}
