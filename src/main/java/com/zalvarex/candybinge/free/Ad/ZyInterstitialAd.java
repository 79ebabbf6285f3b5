/*
 * Configures a static 600x600 portrait interstitial and sends OnShowInterstitialFinished to Unity
 * when it closes. It follows the same pattern as the interstitial video but uses its own listener.
 * When no interstitial is ready, showInterstitial shows a toast instead of only logging.
 */
package com.zalvarex.candybinge.free.Ad;

import com.unity3d.player.UnityPlayer;
import com.zy.advert.basics.extra.ZyIntersInfoBean;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;

public class ZyInterstitialAd {

    private static String TAG = "zy_inters_";

    private static ZyAdListener adListener = new ZyAdListener() {

        @Override
        public void onLoadSuccess() {
            LogUtils.d(TAG + "onLoadSuccess");
        }

        @Override
        public void onShow() {
            LogUtils.d(TAG + "onShow");
        }

        @Override
        public void onClick() {
            LogUtils.d(TAG + "onClick");
        }

        @Override
        public void onClose() {
            LogUtils.d(TAG + "onClose");

            LogUtils.d("zy_inters_" + "onClose");
            System.out.println("全屏广告:展示失败，或者广告关闭，或者当前没有广告填补的时候会回调");
            UnityPlayer.UnitySendMessage("SDKManager", "OnShowInterstitialFinished", "");
        }
    };

    /**
     * Each call builds a new bean wired to the single shared static listener, so every
     * interstitial built from it reports to the same Unity callback.
     */
    public static  ZyIntersInfoBean initIntersConfigInfo() {
        ZyIntersInfoBean configAdInfoBean = new ZyIntersInfoBean();
        configAdInfoBean.setImageW(600);
        configAdInfoBean.setImageH(600);
        configAdInfoBean.setLevel(0);
        configAdInfoBean.setPage("");
        configAdInfoBean.setOrientation(Constant.VERTICAL);

        configAdInfoBean.setAdListener(adListener);
        return configAdInfoBean;
    }

    /**
     * With no interstitial loaded, the user sees the toast but Unity receives no finished message.
     * Game code that waits for that message needs its own fallback.
     */
    public static void showInterstitial(){
        if (SDKAgent.hasInters()){
            SDKAgent.showInters();
        }else {
            AppUtils.showToast("no interstitial");
        }
    }

}
