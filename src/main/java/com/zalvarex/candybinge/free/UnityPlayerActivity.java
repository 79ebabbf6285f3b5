/*
 * Activity that hosts the Unity player view and also links the game to ads and Umeng analytics.
 * onCreate sets up the protocol helper, SDKAgent and the AdSdk singleton before it creates the
 * player, so AdSdk already holds an Activity when the show methods run. The public show methods
 * and setAnalytics are thin wrappers that delegate to AdSdk or MobclickAgent. Lifecycle, memory,
 * configuration, focus, key and touch events are passed on to the player.
 */
package com.zalvarex.candybinge.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.game.plugin.protocol;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;

import utils.gamebox.req.ProtocolBase;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    public void setLanguage(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, because window features have to be
        // set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        protocol.init(this);
        super.onCreate(savedInstanceState);

        SDKAgent.onCreate(this);
        AdSdk.getInstance().init(this);
        // The unity extra is read, passed through the overridable hook and written back to the
        // intent before UnityPlayer is constructed.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    public void setAnalytics(String name) {
        MobclickAgent.onEvent(UnityPlayerActivity.this, name);
    }

    public void showBannerAd(String name) {
        AdSdk.getInstance().showBannerAd();
    }

    public void showInterstitialAd(String name) {
        AdSdk.getInstance().showInterstitialAd(name);
    }

    public void showRewardsVideoAd(String name) {
        AdSdk.getInstance().showRewardsVideoAd(name);
    }

    public void showIntersVideoAd() {
        AdSdk.getInstance().showIntersVideoAd();
    }

    /**
     * Returns the argument unchanged, null included; a subclass can override this to rewrite it.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces the stored intent, so later getIntent calls see the new extras; nothing is
        // passed to the player here.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Teardown order is SDKAgent first, then the player, then the Activity itself.
        SDKAgent.onDestroy();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        // Posts the protocol request before super.onStart and before the player starts.
        ProtocolBase.postRequest(this);
        super.onStart();
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is reported to the player as low memory; lighter trim
        // levels are not passed on.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events go straight to the player here; all others take the
        // normal dispatch path, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up and key-down goes to the player, and the player's return value decides
        // whether the event is consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
