/*
 * Configures the full-screen interstitial video for a portrait 1080x1920 layout and reports when
 * it closes back to Unity. Only onClose talks to Unity; load, show and click are just logged.
 * showIntersVideo checks readiness first. If nothing is loaded it only logs, so the game gets no
 * message in that case.
 */
package com.zalvarex.candybinge.free.Ad;

import com.unity3d.player.UnityPlayer;
import com.zy.advert.basics.extra.ZyIntersVideoInfoBean;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;

public class ZyIntersVideoAd {

    private static final String TAG = "zy_inters_video_";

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

        // This is the only place OnShowIntersVideoAdFinished is sent, so the game treats the ad as
        // finished only when this callback fires.
        @Override
        public void onClose() {
            LogUtils.d(TAG + "onClose");

            LogUtils.d("zy_screen_video_" + "onClose");
            System.out.println("全屏广告:展示失败，或者广告关闭，或者当前没有广告填补的时候会回调");

            UnityPlayer.UnitySendMessage("SDKManager", "OnShowIntersVideoAdFinished","");
        }
    };

    public static ZyIntersVideoInfoBean initIntersVideoConfigInfo() {
        ZyIntersVideoInfoBean configAdInfoBean = new ZyIntersVideoInfoBean();
        configAdInfoBean.setImageW(1080);
        configAdInfoBean.setImageH(1920);
        configAdInfoBean.setLevel(0);
        configAdInfoBean.setPage("");
        configAdInfoBean.setGdtPlayPolicy(Constant.AUTO_PLAY_VIDEO);
        configAdInfoBean.setOrientation(Constant.VERTICAL);

        configAdInfoBean.setAdListener(adListener);
        return configAdInfoBean;
    }

    /**
     * A game waiting for the finished message must handle this call on its own when no ad is
     * ready, because the else branch sends nothing to Unity.
     */
    public static void showIntersVideo() {
        if (SDKAgent.hasIntersVideo()) {
            SDKAgent.showIntersVideo();
        } else {
            LogUtils.d(TAG + "no intersVideo ready to show!");
        }
    }
}
