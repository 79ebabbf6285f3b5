/*
 * Shows the splash ad once, then moves from the current activity to UnityPlayerActivity. Two
 * static flags guard this: hasShowSplash blocks repeated showSplash calls while a splash is up,
 * and hasFinishActivity lets the activity switch start only once, since nothing in this class
 * clears it. The listener's onClose calls startActivity, and callers can also call startActivity
 * directly, for example when no splash is available.
 */
package com.zalvarex.candybinge.free.Ad;

import android.app.Activity;
import android.content.Intent;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.extra.ZySplashInfoBean;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;
import com.zalvarex.candybinge.free.UnityPlayerActivity;

public class ZySplashAd {

    private static final String TAG = "zy_splash_";

    /**
     * Public and set true once the switch begins. No code here resets it, so any later
     * startActivity call only logs.
     */
    public static boolean hasFinishActivity;

    private static ZyAdListener adListener = new ZyAdListener() {

        @Override
        public void onClose() {
            super.onClose();

            LogUtils.d(TAG + "close");
            startActivity();
        }
    };

    /**
     * Set when a splash is shown and cleared in startActivity. If onClose never arrives, it stays
     * true and showSplash keeps returning early.
     */
    private static boolean hasShowSplash;

    public static  ZySplashInfoBean initSplashConfigInfo() {
        ZySplashInfoBean splashInfoBean = new ZySplashInfoBean();
        splashInfoBean.setTimeOut(5000);
        splashInfoBean.setImageWidth(1080);
        splashInfoBean.setImageHeight(1920);
        splashInfoBean.setOrientation(Constant.VERTICAL);

        splashInfoBean.setListener(adListener);
        return splashInfoBean;
    }

    public static void showSplash(){
        if (hasShowSplash){
            return;
        }

        // With no splash ready, the flag stays false and no activity switch happens here; the
        // caller must call startActivity to reach the game.
        if (SDKAgent.hasSplash()) {
            hasShowSplash = true;
            SDKAgent.showSplash();
        } else {
            LogUtils.d(TAG + "no splashAd");
        }
    }

    public static void startActivity() {
        LogUtils.d(TAG + " hasFinishActivity1");
        Activity currentActivity = BaseAgent.getCurrentActivity();
        // When there is no current activity, nothing happens and hasFinishActivity stays false, so
        // a later call can still make the switch.
        if (currentActivity != null && !hasFinishActivity) {
            try {
                LogUtils.d(TAG + " hasFinishActivity2");
                // Both flags are set before launching, so a repeated close cannot start the game
                // twice. If the launch throws, the flags stay set and the exception is only
                // printed, so no retry follows.
                hasShowSplash = false;
                hasFinishActivity = true;
                currentActivity.startActivity(new Intent(currentActivity,
                        UnityPlayerActivity.class));
                // Finishing removes the launching activity from the back stack, so Back does not
                // return to it.
                currentActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.d(TAG + " hasFinishActivity:" + hasFinishActivity);
        }
    }
}
