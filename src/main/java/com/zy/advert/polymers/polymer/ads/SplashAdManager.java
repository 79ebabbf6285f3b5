/*
 * Runs the splash ad flow as a singleton on top of the current activity. prepareSplash resets the
 * click and failure state and reports whether a splash model is available; showSplash takes a
 * model, then doShow on the main thread starts a 3 second timeout, attaches the shared callback
 * and shows the ad in a new full-screen FrameLayout added to the activity. A load or show failure
 * drops the model and retries up to two times before giving up. Timeout, close, a missing ad and
 * giving up all go to closeSplash, which removes the container, calls the host listener's onClose,
 * refreshes the config and drops the model. Every ad event is forwarded to TrackReporter and
 * AdEventReporter with a numeric event code.
 */
package com.zy.advert.polymers.polymer.ads;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.TrackInfoBean;
import com.zy.advert.basics.configs.adconfigbean.ZyAdBean;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigBean;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigDataBean;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.extra.ZyIntersVideoInfoBean;
import com.zy.advert.basics.listener.OnZyAdCallBack;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.cache.AdModelCache;
import com.zy.advert.polymers.polymer.container.BannerAdManager;
import com.zy.advert.polymers.polymer.init.ConfigManager;
import com.zy.advert.polymers.polymer.init.PermissionHandler;
import com.zy.advert.polymers.polymer.track.TrackReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SplashAdManager {

    private final String logTag = "zy_ZySplashAd_";

    private ADSplashModels splashModel;
    /**
     * Failures since the last prepareSplash; it is reset only there.
     */
    private int failCount;
    /**
     * Set by onAdShow and cleared by onAdClosed and at the start of showSplash; it tells the
     * timeout whether the ad appeared in time.
     */
    private boolean splashShown;
    /**
     * Set by lockSplash or pauseSplash; once set, a clicked ad no longer stops closeSplash.
     */
    private boolean suspended;
    private boolean adClicked;
    private OnZyAdCallBack callback;
    /**
     * Held weakly so the manager does not keep the activity's view alive; the local reference in
     * addContainer keeps it reachable while it is being added.
     */
    private WeakReference<FrameLayout> containerRef;
    private Runnable timeoutTask;

    {
        callback = new OnZyAdCallBack() {

            @Override
            public void onAdStartLoad(TrackInfoBean info) {
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getIntersVideoListener(), 1);
            }

            @Override
            public void onAdLoad(TrackInfoBean info) {
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getIntersVideoListener(), 3);
            }

            @Override
            public void onAdLoadFail(TrackInfoBean info) {
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getIntersVideoListener(), 2);
                // Clearing the model makes showSplash take the next one from the cache on retry.
                splashModel = null;
                retryOrFail("开屏加载失败");
            }

            @Override
            public void onAdShow(TrackInfoBean info) {
                splashShown = true;
                LogUtils.d(logTag + "show");
                // The ad appeared, so the pending 3 second timeout is cancelled.
                BaseAgent.HANDLER.removeCallbacks(timeoutTask);
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getIntersVideoListener(), 5);
            }

            @Override
            public void onAdShowFail(TrackInfoBean info) {
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getIntersVideoListener(), 6);
                splashModel = null;
                retryOrFail("开屏展示失败");
            }

            @Override
            public void onAdClicked(TrackInfoBean info) {
                adClicked = true;
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getIntersVideoListener(), 7);
            }

            @Override
            public void onAdClosed(TrackInfoBean info) {
                // Cleared before closeSplash, so its log message always shows false.
                splashShown = false;
                TrackReporter.getInstance().report(info);
                AdEventReporter.getInstance().report(getIntersVideoListener(), 9);
                closeSplash("开屏回调关闭:" + isSplashShown());
            }

        };
        // Fires 3000 ms after doShow unless onAdShow removed it; it only closes when nothing was
        // shown and a model is still held.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (splashShown) {
                    return;
                }
                if (splashModel != null) {
                    LogUtils.d(logTag + "check out time");
                    splashModel.clearContainer();
                    closeSplash("开屏加载展示超时");
                }
            }
        };
    }


    private SplashAdManager() {
    }

    private static final SplashAdManager instance = new SplashAdManager();

    public static SplashAdManager getInstance() {
        return instance;
    }

    /**
     * 准备开屏广告，在加载闪屏界面进行调用，如果存在开屏对象，立即返回
     *
     * @return true 立即执行showSplash方法展示开屏广告，false表示开屏加载
     */
    public boolean prepareSplash() {
        // Clearing these here gives each splash screen a new click state and a new budget of two
        // retries.
        adClicked = false;
        failCount = 0;
        AdModelCache.getInstance().updateSplashCache();
        if (ensureModel()) {
            return true;
        }
        Application application = BaseAgent.getApp();
        // With config present, the result only says whether the cache now has a model; without app
        // or config, true means a permission request is in progress.
        if (application != null && ConfigManager.getInstance().getConfig(application) != null) {
            splashModel = AdModelCache.getInstance().getSplashModel();
            return splashModel != null;
        } else {
            return PermissionHandler.getInstance().isRequesting();
        }
    }

    /**
     * 存在开屏广告对象
     */
    public boolean ensureModel() {
        // An existing model is kept; otherwise the cache is asked once.
        if (splashModel != null) {
            return true;
        }
        splashModel = AdModelCache.getInstance().getSplashModel();
        return splashModel != null;
    }

    // 判断闪屏是否展示了
    public boolean isSplashShown() {
        return splashShown;
    }

    /**
     * 展示开屏广告，按照当前缓存的广告模型，如果不存在，从广告缓存获取
     */
    public void showSplash() {
        Activity activity = BaseAgent.getCurrentActivity();
        // A missing or finishing activity returns without closing, so the host gets no onClose
        // from this call.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (splashModel == null) {
            splashModel = AdModelCache.getInstance().getSplashModel();
            if (splashModel == null) {
                // With no ad at all the splash is closed straight away so the host can go on.
                closeSplash("没有开屏广告");
                return;
            }
        }
        // While permissions are being requested the show is put off; the model is kept for a later
        // call.
        if (PermissionHandler.getInstance().isRequesting()) {
            LogUtils.d(logTag + "showIng permission");
            return;
        }
        splashShown = false;
        LogUtils.d(logTag + "start load splash!");
        if (splashModel != null) {
            showOnMainThread(activity);
        }
    }

    private void showOnMainThread(final Activity activity) {
        if (AppUtils.isMainThread()) {
            doShow(activity);
        } else {
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    doShow(activity);
                }
            });
        }
    }

    private void doShow(Activity activity) {
        if (splashModel != null) {
            LogUtils.d(" zy_ZyTrackAgent show:" + splashModel.getPlatformName());
            // Removing before posting restarts the 3 second window on each retry instead of
            // stacking several timeouts.
            BaseAgent.HANDLER.removeCallbacks(timeoutTask);
            BaseAgent.HANDLER.postDelayed(timeoutTask, 3000);
            splashModel.setAdListener(callback);
            // The ad is drawn into a new container added over the activity content on every show.
            splashModel.showAd(addContainer(activity));
        }
    }

    private void retryOrFail(String msg) {
        failCount++;
        // Starting from 0, the first and second failures retry (counts 1 and 2) and the third
        // failure, count 3, closes the splash.
        if (failCount <= 2) {
            LogUtils.d(logTag + msg + ",加载展示下一条");
            showSplash();
        } else {
            closeSplash(msg);
        }
    }

    private void closeSplash(String msg) {
        LogUtils.d(logTag + "开始关闭开屏页：" + msg);
        // A clicked ad is not closed unless the splash was suspended first through lockSplash or
        // pauseSplash.
        if (adClicked && !suspended) {
            LogUtils.d(logTag + "停止关闭开屏页，当前开屏广告已经被点击，并且页面已经跳转");
            return;
        }
        if (PermissionHandler.getInstance().isRequesting()) {
            LogUtils.d(logTag + "停止关闭开屏页，当前正在展示权限框");
            return;
        }
        ZyAdListener listener = getCallBackListener();
        // Without a host listener nothing is removed and the model is kept.
        if (listener == null) {
            LogUtils.d(logTag + "关闭开屏页回调失败，listener null");
            return;
        }
        // The container is removed before onClose so the host does not get control while the
        // splash view is still on screen.
        removeContainer();
        listener.onClose();
        ConfigManager.getInstance().updateConfig("关闭开屏页的时候更新配置信息");
        splashModel = null;
    }

    private void removeContainer() {
        Activity activity = BaseAgent.getCurrentActivity();
        FrameLayout container = getContainer();
        // The weak reference is cleared only when both activity and container exist; otherwise it
        // stays set until addContainer replaces it.
        if (activity != null && container != null) {
            BannerAdManager.getInstance().removeBanner(activity, container);
            if (containerRef != null) {
                containerRef.clear();
                containerRef = null;
            }
        }
    }

    private FrameLayout addContainer(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        try {
            if (containerRef != null) {
                containerRef.clear();
                containerRef = null;
            }
            containerRef = new WeakReference<>(container);
            // getContainer returns the container stored just above; if adding it throws, the error
            // is printed and the unattached container is still passed to showAd.
            activity.addContentView(getContainer(), containerParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return container;
    }

    private FrameLayout getContainer() {
        if (containerRef != null) {
            return containerRef.get();
        }
        return null;
    }

    private ZyAdListener getCallBackListener() {
        if (splashModel != null) {
            return splashModel.getCallBackListener();
        } else {
            // With no model held, the cache is refreshed and a model is taken only to reach its
            // listener, so closing still notifies the host; closeSplash drops that model
            // afterwards.
            AdModelCache.getInstance().updateSplashCache();
            splashModel = AdModelCache.getInstance().getSplashModel();
            if (splashModel != null) {
                return splashModel.getCallBackListener();
            }
            return null;
        }
    }

    public ArrayList<ZyAdBean> getSplashAds(ZyConfigBean configBean) {
        // Returns null when either the config or its data is missing, otherwise the splash list
        // from the config data.
        if (configBean == null) {
            return null;
        }
        ZyConfigDataBean dataBean = configBean.getData();
        if (dataBean == null) {
            LogUtils.d(logTag + "init splash config data null");
            return null;
        } else {
            return dataBean.getSplash();
        }
    }

    /**
     * Does the same as pauseSplash; both only set the suspended flag.
     */
    public void lockSplash() {
        suspended = true;
    }

    public void pauseSplash() {
        suspended = true;
    }

    public void unlockSplash() {
        suspended = false;
    }

    /**
     * Reads the listener from the inters-video init info; returns null when that info is not set.
     */
    private ZyAdListener getIntersVideoListener() {
        ZyIntersVideoInfoBean infoBean = ZyInitInfo.getInstance().getIntersVideoInfo();
        if (infoBean != null) {
            return infoBean.getAdListener();
        }
        return null;
    }


}
