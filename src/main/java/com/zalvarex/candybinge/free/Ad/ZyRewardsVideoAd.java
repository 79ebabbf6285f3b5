/*
 * Configures the rewarded video (portrait 1080x1920, volume on, reward amount 1) and reports
 * earned rewards to Unity. OnShowRewardsVideoAdFinished is sent only from onRewards, not from
 * onClose, so a video closed without earning the reward sends nothing to the game. showVideo shows
 * a toast instead when no video is ready.
 */
package com.zalvarex.candybinge.free.Ad;

import com.unity3d.player.UnityPlayer;
import com.zy.advert.basics.extra.ZyVideoInfoBean;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;

public class ZyRewardsVideoAd {

    private static final String TAG = "zy_video_";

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

        // Closing only logs and prints. Unity learns nothing here, so the game must not wait for a
        // message when the reward was not earned.
        @Override
        public void onClose() {
            LogUtils.d("zy_close video!");

            System.out.println("视屏广告:---------------展示失败，或者广告关闭，或者当前没有广告填补的时候会回调");
        }

        // This is the only path from this ad type to Unity, so the game should grant its reward
        // when this message arrives.
        @Override
        public void onRewards() {
            LogUtils.d(TAG + "onRewards");
            LogUtils.d("zy_send rewards to user!");
            System.out.println("视屏广告:---------------展示成功的时候会回调");

            UnityPlayer.UnitySendMessage("SDKManager", "OnShowRewardsVideoAdFinished", "");
        }
    };

    /**
     * The user id, media extra, reward name and amount go into every bean built here. Each call
     * makes a new bean that shares the static listener.
     */
    public static  ZyVideoInfoBean initVideoConfigInfo() {
        ZyVideoInfoBean configAdInfoBean = new ZyVideoInfoBean();
        configAdInfoBean.setImageW(1080);
        configAdInfoBean.setImageH(1920);
        configAdInfoBean.setLevel(0);
        configAdInfoBean.setPage("");
        configAdInfoBean.setUserId("user123");
        configAdInfoBean.setOrientation(Constant.VERTICAL);
        configAdInfoBean.setMediaExtra("media_extra");
        configAdInfoBean.setRewardsName("金币");
        configAdInfoBean.setRewardAmount(1);
        configAdInfoBean.setVolumeOn(true);

        configAdInfoBean.setAdListener(adListener);
        return configAdInfoBean;
    }

    public static void showVideo(){
        if (SDKAgent.hasRewardsVideo()){
            SDKAgent.showRewardsVideo();
        }else {
            AppUtils.showToast("no video");
        }
    }
}
