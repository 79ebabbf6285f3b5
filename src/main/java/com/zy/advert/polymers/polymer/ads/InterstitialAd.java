/*
 * Keeps interstitial ads preloaded and shows a ready one on request. hasAd() refreshes
 * AdModelCache and selects a ready model, or resets readyCount and calls loadAd() when none is
 * ready. loadAd() takes the next cached model, attaches the shared callback and loads it. A load
 * success, a failure and a close each call loadAd() again, so prefetching continues until a guard
 * stops it. show() runs displayAd() on the main thread, and a close clears the selected model so
 * that hasAd() must pick another.
 */
package com.zy.advert.polymers.polymer.ads;

import android.app.Activity;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.TrackInfoBean;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.extra.ZyIntersInfoBean;
import com.zy.advert.basics.listener.OnZyAdCallBack;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.cache.AdModelCache;
import com.zy.advert.polymers.polymer.limit.DisplayLimiter;
import com.zy.advert.polymers.polymer.track.TrackReporter;

/**
 * @description:插屏广告管理类
 */
public class InterstitialAd {

    /**
     * Eager singleton; the counters and the selected model are shared by all callers.
     */
    private static final InterstitialAd instance = new InterstitialAd();

    public static InterstitialAd getInstance() {
        return instance;
    }

    private final String logTag = "zy_ZyIntersAd_";
    private ADInterstitialModels models;
    /**
     * Successful loads minus shown ads; loadAd() stops once it exceeds 2 and sets negative values
     * back to 0.
     */
    private int readyCount;
    /**
     * With loadStartTime, this makes loadAd() ignore calls for 5 seconds after a load starts,
     * unless a callback clears the flag sooner.
     */
    private boolean loading;
    private long loadStartTime;

    /**
     * Attached to each interstitial model that has no listener. Every event is sent to
     * TrackReporter and forwarded with an event code to the listener configured in ZyInitInfo.
     */
    private OnZyAdCallBack adCallBack = new OnZyAdCallBack() {
        @Override
        public void onAdStartLoad(TrackInfoBean info) {
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 1);
        }

        @Override
        public void onAdLoad(TrackInfoBean info) {
            // Counted before the chained loadAd() so its cap sees this ad; the flag is also
            // cleared so the in-flight guard lets that call pass.
            readyCount++;
            loading = false;
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 3);
            loadAd();
        }

        @Override
        public void onAdLoadFail(TrackInfoBean info) {
            loading = false;
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 2);
            // A failure goes straight to the next candidate; the chain stops on a null model, a
            // model that is already loading or a missing activity.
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
            //移除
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
        // Each call reselects from the cache, replacing any model chosen earlier.
        AdModelCache.getInstance().refreshInters();
        models = AdModelCache.getInstance().getInters();
        if (models != null) {
            return true;
        } else {
            // Reset so the cap cannot block the refill when nothing is ready.
            readyCount = 0;
            loadAd();
            return false;
        }
    }

    public void loadAd() {
        if (loading) {
            // Whole seconds: 4.9 s gives 4 and the call returns, while 5.1 s gives 5 and a new
            // load may start.
            long timePass = (System.currentTimeMillis() - loadStartTime) / 1000;
            if (timePass < 5) {
                LogUtils.d(logTag + "isLoadIng");
                return;
            }
        }
        LogUtils.d(logTag + "start load,ready count:" + readyCount);
        // Counts 0 to 2 continue, so at most three loads are counted ahead.
        if (readyCount > 2) {
            return;
        }
        if (readyCount < 0) {
            readyCount = 0;
        }
        ADInterstitialModels nextModel = AdModelCache.getInstance().getNextInters();
        if (nextModel == null) {
            LogUtils.d(logTag + "start load,inters null");
            return;
        }
        // The model selected for showing is skipped, and the cache is asked once more for its next
        // candidate.
        if (nextModel == models) {
            nextModel = AdModelCache.getInstance().getNextInters();
            if (nextModel == null) {
                return;
            }
        }
        // A model that is already loading is left alone, and no new load or timer starts.
        if (nextModel.isLoading()) {
            return;
        }
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity != null) {
            // A listener is set only when the model has none, so a model keeps the first listener
            // it was given.
            if (nextModel.getAdListener() == null) {
                nextModel.setAdListener(adCallBack);
            }
            loading = true;
            loadStartTime = System.currentTimeMillis();
            nextModel.loadAd(activity);
        } else {
            LogUtils.d(logTag + "start load,activity null");
        }
    }

    public void show() {
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Needs hasAd() to have selected a model that is still ready; otherwise the call does
        // nothing.
        if (models == null || !models.isReady()) {
            return;
        }
        // Shown at once on the main thread; from other threads displayAd() is posted to
        // BaseAgent.HANDLER.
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
        // Checked again: a posted call runs later, after a close or hasAd() may have changed models.
        if (models == null || !models.isReady()) {
            return;
        }
        // One counted ad is used up; a negative result is set back to 0 by the next loadAd().
        readyCount--;
        models.showAd();
    }

    /**
     * Looked up on each event; null when no interstitial info is configured.
     */
    private ZyAdListener getAdListener() {
        ZyIntersInfoBean infoBean = ZyInitInfo.getInstance().getIntersInfo();
        return infoBean != null ? infoBean.getAdListener() : null;
    }

}
