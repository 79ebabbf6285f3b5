/*
 * Builds the banner configuration for the ad SDK and sends banner events back to the Unity object
 * "SDKManager". The static showScene flag lets a show wait for a load: while it is true, the next
 * onLoadSuccess clears it and displays the banner. showBanner shows at once when a banner is ready
 * and clears the flag. When no banner is ready it only logs, so a caller who wants the banner
 * shown on load must call setShowScene(true) itself.
 */
package com.zalvarex.candybinge.free.Ad;

import com.unity3d.player.UnityPlayer;
import com.zy.advert.basics.configs.ZyBannerSize;
import com.zy.advert.basics.extra.ZyBannerInfoBean;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;

public class ZyBannerAd {

    private static final String TAG = "zy_banner_";
    /**
     * Set by callers, used up once by onLoadSuccess, and reset by showBanner when it shows
     * directly, so a later load does not show the banner a second time.
     */
    private static boolean showScene;

    private static ZyAdListener adListener = new ZyAdListener() {

        @Override
        public void onLoadSuccess() {
            LogUtils.d(TAG + "onLoadSuccess:" + isShowScene());
            if (isShowScene()) {
                // Cleared before showing so that any further load success does not trigger another
                // show until a caller sets the flag again.
                setShowScene(false);
                SDKAgent.showBanner();
            }
        }

        @Override
        public void onShow() {
            LogUtils.d(TAG + "onShow");
            UnityPlayer.UnitySendMessage("SDKManager", "OnShowBannerAdFinished","");
        }

        @Override
        public void onClick() {
            LogUtils.d(TAG + "onClick");
        }

        @Override
        public void onClose() {
            LogUtils.d(TAG + "onClose");
            UnityPlayer.UnitySendMessage("SDKManager", "OnCloseBanner","");
        }
    };

    /**
     * Each call returns a new bean, but all beans share the one static listener, so every banner
     * reports to the same flag and the same Unity callbacks.
     */
    public static  ZyBannerInfoBean initBannerConfigInfo() {
        ZyBannerInfoBean configInfoBean = new ZyBannerInfoBean();
        configInfoBean.setPage("");
        configInfoBean.setRefreshTime(30);
        configInfoBean.setGravity(android.view.Gravity.BOTTOM);
        configInfoBean.setWidth(640);
        configInfoBean.setHeight(100);
        configInfoBean.setRequestHeight(0);
        configInfoBean.setRequestWidth(600);
        configInfoBean.setBannerSize(ZyBannerSize.BANNER_320_50);

        configInfoBean.setAdListener(adListener);
        return configInfoBean;
    }

    public static void showBanner() {
        if (SDKAgent.hasBanner()) {
            setShowScene(false);
            SDKAgent.showBanner();
        } else {
            LogUtils.d(TAG + "no ready banner");
        }
    }

    public static void hiddenBanner() {
        SDKAgent.hiddenBanner();
    }

    private static boolean isShowScene() {
        return showScene;
    }

    public static void setShowScene(boolean showScene) {
        ZyBannerAd.showScene = showScene;
    }
}
