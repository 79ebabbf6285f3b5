/*
 * Keeps one ready rewarded-video model for showing and keeps fetching more from AdModelCache in
 * the background. prepareRewardVideo refreshes the cache and takes a ready model, or starts a load
 * chain when there is none. loadRewardVideo loads one cached model with the current activity and
 * attaches the shared callback; the callback's load-success and load-fail handlers call
 * loadRewardVideo again, so loading goes on until the success counter passes 2 or the cache offers
 * no model. showRewardVideo plays the held model on the main thread. Closing drops that model and
 * loads again. Every ad event goes to TrackReporter and to AdEventReporter with a numeric event
 * code.
 */
package com.zy.advert.polymers.polymer.ads;

import android.app.Activity;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.TrackInfoBean;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.extra.ZyVideoInfoBean;
import com.zy.advert.basics.listener.OnZyAdCallBack;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.cache.AdModelCache;
import com.zy.advert.polymers.polymer.limit.DisplayLimiter;
import com.zy.advert.polymers.polymer.track.TrackReporter;

public class RewardVideoAdManager {

    private static final RewardVideoAdManager INSTANCE = new RewardVideoAdManager();

    private final String logTag = "zy_ZyVideoAd_";

    /**
     * Start time of the current load; together with loading it stops a new load from starting
     * within 5 seconds of the last one.
     */
    private long lastLoadTime;
    private boolean loading;
    /**
     * Successful loads in the current chain, lowered by one on each play; loading stops once it is
     * above 2.
     */
    private int loadedCount;
    /**
     * Model handed out by prepareRewardVideo and played by showRewardVideo.
     */
    private AdRewardVideoModels rewardModel;

    private OnZyAdCallBack callback;

    {
        // Only attached to models that have no listener yet; it reports every event, and the load
        // handlers clear the loading flag so the chained load in loadRewardVideo is not blocked.
        callback = new OnZyAdCallBack() {
            @Override
            public void onAdStartLoad(TrackInfoBean info) {
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getRewardListener(), 1);
            }

            @Override
            public void onAdLoad(TrackInfoBean info) {
                loadedCount++;
                loading = false;
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getRewardListener(), 3);
                loadRewardVideo();
            }

            @Override
            public void onAdLoadFail(TrackInfoBean info) {
                loading = false;
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getRewardListener(), 2);
                loadRewardVideo();
            }

            @Override
            public void onAdShow(TrackInfoBean info) {
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getRewardListener(), 5);
                DisplayLimiter.getInstance().record(info);
            }

            @Override
            public void onAdShowFail(TrackInfoBean info) {
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getRewardListener(), 6);
            }

            @Override
            public void onAdClicked(TrackInfoBean info) {
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getRewardListener(), 7);
            }

            @Override
            public void onAdClosed(TrackInfoBean info) {
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getRewardListener(), 9);
                // Dropping the played model means the next prepareRewardVideo has to take a fresh
                // ready model from the cache.
                rewardModel = null;
                loadRewardVideo();
            }

            @Override
            public void onAdCompleted(TrackInfoBean info) {
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getRewardListener(), 8);
            }

        };
    }


    private RewardVideoAdManager() {
    }

    public static RewardVideoAdManager getInstance() {
        return INSTANCE;
    }

    public boolean prepareRewardVideo() {
        AdModelCache.getInstance().updateRewardVideoCache();
        rewardModel = AdModelCache.getInstance().getReadyRewardVideoModel();
        if (rewardModel != null) {
            return true;
        } else {
            // Resetting the counter lets a new chain of up to three successful loads start.
            loadedCount = 0;
            loadRewardVideo();
            return false;
        }
    }

    public void loadRewardVideo() {
        if (loading) {
            long elapsed = System.currentTimeMillis() - lastLoadTime;
            // Integer division, so 4999 ms gives 4 and the call returns, while 5000 ms gives 5 and
            // a second load may start even though the flag is still set.
            if (elapsed / 1000 < 5) {
                LogUtils.d(logTag + "isLoadIng");
                return;
            }
        }
        // Counting from 0, loads go ahead at 0, 1 and 2; after the third success the count is 3
        // and the chain stops until a play lowers it.
        if (loadedCount > 2) {
            return;
        }
        if (loadedCount < 0) {
            loadedCount = 0;
        }
        AdRewardVideoModels videoModel = AdModelCache.getInstance().getRewardVideoModelToLoad();
        if (videoModel == null) {
            return;
        }
        // Asks the cache a second time so the model held for showing is not loaded again in place.
        if (videoModel == rewardModel) {
            videoModel = AdModelCache.getInstance().getRewardVideoModelToLoad();
            if (videoModel == null) {
                return;
            }
        }
        if (videoModel.isLoading()) {
            return;
        }
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity != null) {
            // A model that already has a listener keeps it and does not get this manager's
            // callback.
            if (videoModel.getAdListener() == null) {
                videoModel.setAdListener(callback);
            }
            // Without an activity nothing loads, and loading stays false so the next call can try
            // again.
            loading = true;
            lastLoadTime = System.currentTimeMillis();
            videoModel.loadAd(activity);
        }
    }

    public void showRewardVideo() {
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // When there is no model, or it is not ready, nothing is shown and no load is started
        // here.
        if (rewardModel != null && rewardModel.isReady()) {
            if (AppUtils.isMainThread()) {
                playRewardVideo();
            } else {
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        playRewardVideo();
                    }
                });
            }
        }
    }

    private void playRewardVideo() {
        // Frees one slot under the limit of 2, so a later loadRewardVideo can fetch a replacement.
        loadedCount--;
        rewardModel.showAd();
    }

    /**
     * Returns null when no video info has been set at init.
     */
    private ZyAdListener getRewardListener() {
        ZyVideoInfoBean infoBean = ZyInitInfo.getInstance().getVideoInfo();
        if (infoBean != null) {
            return infoBean.getAdListener();
        }
        return null;
    }


}
