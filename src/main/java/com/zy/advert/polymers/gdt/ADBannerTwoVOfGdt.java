/*
 * Adapts the SDK's UnifiedBannerView to the ADBannerModels lifecycle. loadAd destroys any previous
 * view and starts a new load, the listener updates isReady and forwards results to the base
 * callbacks, and showAd moves the loaded view into the caller's container. After loading, the view
 * keeps refreshing itself. The isAutoRefresh and isShowFirst flags tell the first load and first
 * exposure apart from later refreshes, which arrive through the same callbacks.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zy.advert.basics.extra.ZyBannerInfoBean;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;

public class ADBannerTwoVOfGdt extends ADBannerModels {
    private final String TAG = "zy_ADBannerTwoVOfGdt_";
    private UnifiedBannerView banner;

    /**
     * Set by showAd, which already reports onAdShow, so the first exposure after it is not
     * reported a second time.
     */
    private boolean isShowFirst;
    private boolean isAutoRefresh;//广点通第一次和刷新返回接口都是onAdReceive，无法区分是否刷新

    public ADBannerTwoVOfGdt() {

    }

    @Override
    public boolean isReady() {
        if (isReady && banner == null) {//防异常情况，状态不准
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        if (activity == null) {
            return;
        }
        isAutoRefresh = false;
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        // The rotation interval defaults to 30 when there is no banner config.
        int refresh = 30;
        ZyBannerInfoBean bannerInfoBean = getBannerConfigInfo();
        if (bannerInfoBean != null) refresh = bannerInfoBean.getRefreshTime();

        LogUtils.d(TAG + "start load,refresh:" + refresh);
        banner = new UnifiedBannerView(activity, getAppKey(), getSubKey(), bannerADListener);
        banner.setRefresh(refresh); // 设置广告轮播时间
        try {
            // onAdStartLoad is reported before loading. An exception thrown by loadAD becomes load
            // failure -1.
            onAdStartLoad();
            banner.loadAD();
        } catch (Exception e) {
            onAdLoadFail(-1, "load fail:" + e.getMessage());
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        if (!isReady() || container == null) {
            onAdShowFail(-1, "unReady||container null");
            return;
        }
        try {
            // Showing consumes the ready state, so a second showAd fails until the next
            // onADReceive.
            isShowFirst = true;
            isReady = false;
            // The view may still sit in a container from an earlier show, so it is detached before
            // the new container is cleared and filled.
            AppUtils.removeParentView(banner);
            container.removeAllViews();
            container.addView(banner);
            onAdShow();
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    // ######################## gdt listener ########################
    private UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {
        @Override
        public void onNoAD(AdError error) {
            // A failed refresh keeps the banner already on screen.
            if (isAutoRefresh) {
                return;
            }
            int code = -1;
            String msg = TAG;
            if (error != null) {
                msg = error.getErrorMsg();
                code = error.getErrorCode();
            }
            // A failed first load discards the view, so isReady() stays false until loadAd runs
            // again.
            if (banner != null) {
                banner.destroy();
                banner = null;
            }
            isReady = false;
            onAdLoadFail(code, msg);
        }

        @Override
        public void onADReceive() {
            isReady = true;
            isShowFirst = false;
            // Each receive records whether it was a refresh: false for the first one after loadAd,
            // true afterwards.
            getTrackInfo().setBannerAutoRefresh(isAutoRefresh);
            if (!isAutoRefresh) {
                isAutoRefresh = true;
                // onAdLoad fires only for the first receive after loadAd. Refreshes only set
                // isReady.
                onAdLoad();
            }
        }

        @Override
        public void onADExposure() {
            //广告曝光
            if (isShowFirst) {
                isShowFirst = false;
            } else {
                // A refresh clears isShowFirst in onADReceive, so each refreshed creative's
                // exposure is reported as a show.
                onAdShow();
            }
        }

        @Override
        public void onADClosed() {
            //广告被关闭
            onAdClosed();
        }

        @Override
        public void onADClicked() {
            //广告被点击
            onAdClicked();
        }

        @Override
        public void onADLeftApplication() {
            //离开应用
        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }
    };
}
