/*
 * Keeps one banner ad selected, preloaded and attached to the current activity. hasAd() asks
 * AdModelCache for a ready banner model and, when there is none, starts loadAd(). loadAd() takes
 * the next cached model, attaches the shared callback and loads it, and each load success or
 * failure calls loadAd() again until one of its guards stops the chain. show() puts the selected
 * model into a new FrameLayout added to the activity on the main thread. hide() and expose()
 * toggle that layout's visibility through the hidden and exposed flags, and the lifecycle methods
 * forward to the selected model.
 */
package com.zy.advert.polymers.polymer.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.TrackInfoBean;
import com.zy.advert.basics.extra.ZyBannerInfoBean;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.listener.OnZyAdCallBack;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.cache.AdModelCache;
import com.zy.advert.polymers.polymer.container.BannerAdManager;
import com.zy.advert.polymers.polymer.track.TrackReporter;

import java.lang.ref.WeakReference;

/**
 * @description:banner广告管理类
 */
public class BannerAd {

    /**
     * Eager singleton, so every caller shares the same counters, flags and layout reference.
     */
    private final static BannerAd instance = new BannerAd();

    public static BannerAd getInstance() {
        return instance;
    }

    private final String logTag = "zy_ZyBannerAd_";

    private ADBannerModels adModels;
    /**
     * Successful loads minus displayed banners; loadAd() stops prefetching once it exceeds 2, and
     * a negative value is reset to 0 there.
     */
    private int readyCount;
    /**
     * Together with loadStartTime this guards an in-flight load: loadAd() calls within 10 seconds
     * of its start are dropped, and after that a new load may start even if no callback has
     * arrived.
     */
    private boolean loading = false;
    private long loadStartTime;
    /**
     * Set by hide() and cleared by expose(); while it is set, hasAd() answers true without
     * touching the cache.
     */
    private boolean hidden;
    /**
     * Set by onAdShow and expose(), cleared by hide(); hide() does nothing unless it is true.
     */
    private boolean exposed;
    /**
     * Held weakly, so once the container view is collected, getLayout() returns null, hide() does
     * nothing and expose() only clears hidden.
     */
    private WeakReference<FrameLayout> layoutRef;
    /**
     * Set true by onCreate() and onResume() and false by onPause(); loadAd() writes it to the
     * debug log.
     */
    private boolean foreground;

    /**
     * This one object is attached to every banner model that has no listener yet. Each event sends
     * its track info to TrackReporter and then forwards an event code to the listener configured
     * in ZyInitInfo.
     */
    private OnZyAdCallBack adCallBack = new OnZyAdCallBack() {
        @Override
        public void onAdStartLoad(TrackInfoBean info) {
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 1);
        }

        @Override
        public void onAdLoad(TrackInfoBean info) {
            // Clearing the flag before the chained loadAd() lets that call pass the in-flight
            // guard at once.
            loading = false;
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 3);
            // Counted before loadAd() so the cap sees it; after the third success readyCount is 3
            // and loadAd() returns.
            readyCount++;
            loadAd("onAdLoad()");
        }

        @Override
        public void onAdLoadFail(TrackInfoBean info) {
            loading = false;
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 2);
            LogUtils.d("zy_ZyTrackAgent_banner load next!");
            // A failure moves straight on to the next model; the chain ends when the cache returns
            // null, the model is already loading or there is no activity.
            loadAd("onAdLoadFail()");
        }

        @Override
        public void onAdShow(TrackInfoBean info) {
            exposed = true;
            TrackReporter.getInstance().report(info);
            AdEventReporter.getInstance().report(getAdListener(), 5);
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
        }
    };

    /**
     * 是否有广告进行展示
     */
    public boolean hasAd() {
        // Reports true while hidden so that a later show() can make the hidden layout visible
        // again.
        if (hidden) {
            return true;
        }
        AdModelCache.getInstance().refreshBanners();
        adModels = AdModelCache.getInstance().getBanner();
        if (adModels != null) {
            return true;
        } else {
            // Reset so the cap in loadAd() cannot block the refill when nothing is ready.
            readyCount = 0;
            loadAd("has()");
            return false;
        }
    }

    public void loadAd(String tag) {
        if (loading) {
            // Whole seconds: a load started 9.5 s ago gives 9 and is still waited on, while one
            // started 10.2 s ago gives 10 and a new load may begin.
            long timePass = (System.currentTimeMillis() - loadStartTime) / 1000;
            if (timePass < 10) {
                LogUtils.d(logTag + "isLoadIng");
                return;
            }
        }
        LogUtils.d(logTag + "isForeground:" + foreground + " tag:" + tag);
        // Counts 0, 1 and 2 go on to load, so at most three loads are counted ahead.
        if (readyCount > 2) {
            return;
        }
        if (readyCount < 0) {
            readyCount = 0;
        }
        ADBannerModels nextModel = AdModelCache.getInstance().getNextBanner();
        if (nextModel == null) {
            LogUtils.d("zy_ZyTrackAgent banner null 0");
            return;
        }
        // The banner selected for display is not reloaded; the cache is asked once more for its
        // next candidate.
        if (nextModel == adModels) {
            nextModel = AdModelCache.getInstance().getNextBanner();
            if (nextModel == null) {
                LogUtils.d("zy_ZyTrackAgent banner null 1");
                return;
            }
        }
        if (nextModel.isLoading()) {
            return;
        }
        // With no activity nothing starts and loading stays false, so the next call can try again.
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
        }
    }

    /**
     * 显示广告
     */
    public void show() {
        // A hidden banner is made visible first, and the steps below still replace the layout when
        // a ready model is selected.
        if (hidden) {
            expose();
        }
        final Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Falls back to the cache's pick when hasAd() has not selected a model.
        if (adModels == null) {
            adModels = AdModelCache.getInstance().getBanner();
        }
        if (adModels == null || !adModels.isReady()) {
            return;
        }
        // View changes are done at once on the main thread; from any other thread the work is
        // posted to BaseAgent.HANDLER.
        if (AppUtils.isMainThread()) {
            displayBanner(activity);
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    displayBanner(activity);
                }
            };
            BaseAgent.HANDLER.post(runnable);
        }
    }

    /**
     * 添加广告布局到页面上并打开广告
     *
     * @param activity 当前页面
     */
    private void displayBanner(Activity activity) {
        // Each display uses up one counted ad. The count may go below zero, and loadAd() then sets
        // it back to 0.
        readyCount--;
        FrameLayout layout = getLayout();
        if (layout != null) {
            // The previous container is removed before a new one is built, so the activity does
            // not collect stacked banner layouts.
            BannerAdManager.getInstance().removeBanner(activity, layout);
        }
        createLayout(activity);
        layout = getLayout();
        // Null when there is no banner info and no earlier layout, or when the weak reference has
        // been cleared.
        if (layout == null) {
            return;
        }
        // Uses the layout params that BannerAdManager set on the container, cast to
        // FrameLayout.LayoutParams.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        //添加banner到页面容器
        LogUtils.d(logTag + "show banner");
        // Errors from adding the view or showing the ad are logged and swallowed; readyCount has
        // already been decremented.
        try {
            activity.addContentView(layout, layoutParams);
            adModels.showAd(layout);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(logTag + "showBanner error:" + e.getMessage());
        }
    }

    /**
     * 隐藏广告控件
     */
    public void hide() {
        if (!exposed) {
            return;
        }
        LogUtils.d(logTag + "hidden");
        final FrameLayout layout = getLayout();
        if (layout == null) {
            return;
        }
        // The flags change together with the visibility. Off the main thread, exposed stays true
        // until the posted runnable runs.
        if (AppUtils.isMainThread()) {
            exposed = false;
            hidden = true;
            layout.setVisibility(View.GONE);
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    exposed = false;
                    hidden = true;
                    layout.setVisibility(View.GONE);
                }
            };
            BaseAgent.HANDLER.post(runnable);
        }
    }

    /**
     * 恢复广告展示状态
     */
    private void expose() {
        if (exposed) {
            return;
        }
        LogUtils.d(logTag + "expose");
        final FrameLayout layout = getLayout();
        if (layout == null) {
            // With no layout only hidden is cleared and exposed stays false, so show() goes on to
            // build a new layout.
            hidden = false;
            return;
        }
        if (AppUtils.isMainThread()) {
            exposed = true;
            hidden = false;
            layout.setVisibility(View.VISIBLE);
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    exposed = true;
                    hidden = false;
                    layout.setVisibility(View.VISIBLE);
                }
            };
            BaseAgent.HANDLER.post(runnable);
        }
    }

    private FrameLayout getLayout() {
        return layoutRef != null ? layoutRef.get() : null;
    }

    /**
     * BannerAdManager builds the container from the configured banner info, and the old reference
     * is dropped before the new one is stored; nothing changes when no banner info is configured.
     */
    private void createLayout(Activity activity) {
        ZyBannerInfoBean infoBean = ZyInitInfo.getInstance().getBannerInfo();
        if (infoBean == null) {
            return;
        }
        FrameLayout layout = BannerAdManager.getInstance().createLayout(activity, infoBean);
        if (layoutRef != null) {
            layoutRef.clear();
            layoutRef = null;
        }
        layoutRef = new WeakReference<>(layout);
    }

    /**
     * Looked up on each event, so it follows the current ZyInitInfo setting; null when no banner
     * info is set.
     */
    private ZyAdListener getAdListener() {
        ZyBannerInfoBean infoBean = ZyInitInfo.getInstance().getBannerInfo();
        return infoBean != null ? infoBean.getAdListener() : null;
    }

    /**
     * Each lifecycle call updates foreground and forwards only to the model selected by hasAd() or
     * show(); nothing is forwarded before one is selected.
     */
    public void onCreate() {
        foreground = true;
        if (adModels != null) {
            adModels.onCreate();
        }
    }

    public void onResume() {
        foreground = true;
        if (adModels != null) {
            adModels.onResume();
        }
    }

    public void onPause() {
        foreground = false;
        if (adModels != null) {
            adModels.onPause();
        }
    }
}
