/*
 * Keeps interstitial video ads preloaded and shows a ready one on request, reading from
 * AdModelCache's interstitial-video pool. hasAd() refreshes the pool and selects a ready model, or
 * resets readyCount and starts loadAd() when none is ready. loadAd() attaches the shared callback
 * to the next cached model and loads it. Each load result and each close calls loadAd() again, so
 * the pool keeps refilling until a guard stops it. show() runs displayAd() on the main thread, and
 * a close clears the selection.
 */
package com.zy.advert.polymers.polymer.ads;

import android.app.Activity;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.TrackInfoBean;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.extra.ZyIntersVideoInfoBean;
import com.zy.advert.basics.listener.OnZyAdCallBack;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.cache.AdModelCache;
import com.zy.advert.polymers.polymer.limit.DisplayLimiter;
import com.zy.advert.polymers.polymer.track.TrackReporter;

/**
 * @description:插屏视频广告管理类
 */
public class InterstitialVideoAd {

    /**
     * Eager singleton holding the shared counters and the selected model.
     */
    private static final InterstitialVideoAd instance = new InterstitialVideoAd();

    public static InterstitialVideoAd getInstance() {
        return instance;
    }

    private final String logTag = "zy_ZyIntersVideoAd_";
    private ADInterstitialModels models;
    /**
     * Successful loads minus shown ads; loadAd() stops prefetching once it exceeds 2.
     */
    private int readyCount;
    /**
     * With loadStartTime, this makes loadAd() drop calls made within 5 seconds of a load start
     * until a callback clears the flag.
     */
    private boolean loading;
    private long loadStartTime;

    /**
     * Attached to each video model that has no listener. Every event reports its track info and
     * forwards an event code to the listener from ZyInitInfo.
     */
    private OnZyAdCallBack adCallBack = new OnZyAdCallBack() {
        @Override
        public void onAdStartLoad(TrackInfoBean info) {
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 1);
        }

        @Override
        public void onAdLoad(TrackInfoBean info) {
            // Counted before the chained loadAd(), so after the third success the count is 3 and
            // the chain stops.
            readyCount++;
            loading = false;
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 3);
            loadAd();
        }

        @Override
        public void onAdLoadFail(TrackInfoBean info) {
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 2);
            // Cleared before loadAd() so the retry is not dropped by the 5-second guard.
            loading = false;
            loadAd();
        }

        @Override
        public void onAdShow(TrackInfoBean info) {
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 5);
            //记录展示限制
            DisplayLimiter.getInstance().record(info);
        }

        @Override
        public void onAdShowFail(TrackInfoBean info) {
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 6);
        }

        @Override
        public void onAdClicked(TrackInfoBean info) {
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 7);
        }

        @Override
        public void onAdClosed(TrackInfoBean info) {
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 9);
            // Dropping the closed ad makes show() a no-op until hasAd() selects another.
            models = null;
            loadAd();
        }

        @Override
        public void onAdCompleted(TrackInfoBean info) {
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 10);
        }
    };

    /**
     * 是否有广告进行展示
     */
    public boolean hasAd() {
        // Refreshes the video pool first, so the pick reflects the current readiness of its
        // models.
        AdModelCache.getInstance().refreshInterVideos();
        models = AdModelCache.getInstance().getInterVideo();
        if (models != null) {
            return true;
        } else {
            // Reset so the refill is not blocked by the cap.
            readyCount = 0;
            loadAd();
            return false;
        }
    }

    public void loadAd() {
        if (loading) {
            // Whole seconds: a load started 4.9 s ago gives 4 and the call returns, while 5.1 s
            // gives 5 and a new load may start.
            long timePass = (System.currentTimeMillis() - loadStartTime) / 1000;
            if (timePass < 5) {
                LogUtils.d(logTag + "isLoadIng");
                return;
            }
        }
        if (readyCount > 2) {
            return;
        }
        // A count pushed below zero by displays is set back to 0 before loading.
        if (readyCount < 0) {
            readyCount = 0;
        }
        ADInterstitialModels nextModel = AdModelCache.getInstance().getNextInterVideo();
        if (nextModel == null) {
            return;
        }
        // The selected model is skipped, and the cache is asked once more for its next candidate.
        if (nextModel == models) {
            nextModel = AdModelCache.getInstance().getNextInterVideo();
            if (nextModel == null) {
                return;
            }
        }
        if (nextModel.isLoading()) {
            return;
        }
        // With no activity nothing loads and loading stays false, so a later call can retry.
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity != null) {
            if (nextModel.getAdListener() == null) {
                nextModel.setAdListener(adCallBack);
            }
            loading = true;
            loadStartTime = System.currentTimeMillis();
            nextModel.loadAd(activity);
        }
    }

    public void show() {
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Needs a model selected by hasAd() that is still ready.
        if (models == null || !models.isReady()) {
            return;
        }
        // Shown directly on the main thread; otherwise the work is posted to BaseAgent.HANDLER.
        if (AppUtils.isMainThread()) {
            displayAd();
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    displayAd();
                }
            };
            BaseAgent.HANDLER.post(runnable);
        }
    }

    private void displayAd() {
        // One counted ad is used up before the selected model is shown.
        readyCount--;
        models.showAd();
    }

    /**
     * Looked up on each event; null when no interstitial-video info is configured.
     */
    private ZyAdListener getAdListener() {
        ZyIntersVideoInfoBean infoBean = ZyInitInfo.getInstance().getIntersVideoInfo();
        return infoBean != null ? infoBean.getAdListener() : null;
    }

}
