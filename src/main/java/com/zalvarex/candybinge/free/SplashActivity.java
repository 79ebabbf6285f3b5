/*
 * Launch screen that passes its lifecycle events to SDKAgent and runs the SDK's start-activity
 * init with a callback. The SDK drives the flow from there: onShowSplashTime calls
 * ZySplashAd.showSplash, and onClosePage calls ZySplashAd.startActivity. Init success and init
 * failure are only logged. The static hasFinishActivity flag on ZySplashAd is cleared on every
 * create.
 */
package com.zalvarex.candybinge.free;

import android.app.Activity;
import android.os.Bundle;

import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;
import com.zalvarex.candybinge.free.Ad.ZySplashAd;

/**
 * splash 启动页。
 */
public class SplashActivity extends Activity {

    private final String TAG = "zy_ZySplashAd_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        LogUtils.d(TAG + "onCreate");
        SDKAgent.onCreate(this);
        // Cleared before initZySdk, so each onCreate starts with the flag false, whatever a
        // previous launch left in this static.
        ZySplashAd.hasFinishActivity = false;
        // 初始化Sdk
        initZySdk();
    }

    private void initZySdk() {
        SDKAgent.initOnStartActivity(SplashActivity.this, new InitCallBack() {
            @Override
            public void onInitSuccess(String msg) {
                LogUtils.d(TAG + msg);
            }

            @Override
            public void onInitFail(String errMsg) {
                LogUtils.d(TAG + errMsg);
            }

            @Override
            public void onShowSplashTime(String msg) {
                LogUtils.d(TAG + msg);
                ZySplashAd.showSplash();
            }

            @Override
            public void onClosePage(String msg) {
                LogUtils.d(TAG + msg);
                ZySplashAd.startActivity();
            }
        });
    }

    /**
     * When this screen restarts after being stopped, ZySplashAd.startActivity is called directly
     * rather than waiting for another SDK callback.
     */
    @Override
    protected void onRestart() {
        LogUtils.d("zy_splash onRestart");
        super.onRestart();
        ZySplashAd.startActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("zy_splash onResume");
        // Uses the same page name string as onPause.
        SDKAgent.onResume(this, "SplashActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("zy_splash onPause");
        SDKAgent.onPause(this, "SplashActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("zy_splash onDestroy");
        SDKAgent.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to SDKAgent unfiltered, after the default handling.
        SDKAgent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
