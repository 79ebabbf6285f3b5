/*
 * Loads and shows an interstitial through the TT SDK's template (express) ads, reporting each step
 * to the base model's callbacks. loadAd gets a TTAdNative from TTAdManagerHolder and requests one
 * ad sized by getAdSlot. The load listener keeps the first ad, attaches interactionListener and
 * renders it. Only onRenderSuccess sets isReady and reports the load, so showAd works only after a
 * render has succeeded. isReady and ttAd are shared by the listeners, showAd and onDestroy;
 * showing, a load error, a render failure and dismissal all clear isReady.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.extra.ZyIntersInfoBean;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

import java.util.List;

/**
 * TT模板(ExpressView)插屏广告
 */
public class AdIntersOneOfTT extends ADInterstitialModels {
    private final String TAG = "zy_tt_inters_";

    /**
     * Only showable after onRenderSuccess.
     */
    private TTNativeExpressAd ttAd;

    public AdIntersOneOfTT() {
    }

    /**
     * isReady is the flag inherited from ADInterstitialModels. It is dropped here when no ad is
     * held, so a true flag without an ad never lets showAd call into a null ttAd.
     */
    @Override
    public boolean isReady() {
        if (isReady && ttAd == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        // The base call runs first. The activity used below comes from getValidActivity, not from
        // the argument.
        super.loadAd(activity);
        Activity validActivity = getValidActivity();
        // With no valid activity the load stops here. BaseAgent.getApp is only a fallback for an
        // activity whose application is null.
        Application app = null;
        if (validActivity != null) {
            app = validActivity.getApplication();
            if (app == null) {
                app = BaseAgent.getApp();
            }
        }
        if (app == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        // Every path that does not reach loadInteractionExpressAd ends in onAdLoadFail(-1): a null
        // manager, a null adNative or an exception. message stays null unless an exception gave
        // one, which yields "load fail:null".
        String message = null;
        try {
            TTAdManager manager = TTAdManagerHolder.getInstance(app, getAppKey());
            if (manager != null) {
                TTAdNative adNative = manager.createAdNative(app);
                if (adNative != null) {
                    // onAdStartLoad is reported only once a request is really about to be made.
                    onAdStartLoad();
                    adNative.loadInteractionExpressAd(getAdSlot(), getExpressListener());
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = e.getMessage();
        }
        onAdLoadFail(-1, "load fail:" + message);
    }

    @Override
    public void showAd() {
        Activity activity = getValidActivity();
        if (activity == null || !isReady()) {
            onAdShowFail(-1, "context null||un ready:" + isReady);
            return;
        }
        try {
            // The flag is cleared before the show call. A second showAd, or one after the show
            // call throws, then fails as un-ready instead of showing the same ad again.
            isReady = false;// 展示之后无效
            ttAd.showInteractionExpressAd(activity);
        } catch (Exception e) {
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private AdSlot getAdSlot() {
        // The default is 600x600 when ZyInitInfo has no interstitial info. Whichever size is
        // chosen is used for both the express view and the image.
        int width = 600, height = 600;
        ZyIntersInfoBean bean = ZyInitInfo.getInstance().getIntersInfo();
        if (bean != null) {
            width = bean.getImageW();
            height = bean.getImageH();
        }
        return new AdSlot.Builder()
                .setCodeId(getSubKey())// 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(width, height)//期望模版广告view的size
                .setImageAcceptedSize(width, height)
                .build();
    }

    /**
     * 广告加载监听
     */
    private TTAdNative.NativeExpressAdListener getExpressListener() {
        return new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                isReady = false;
                onAdLoadFail(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list fails with -2.
                if (list == null || list.size() == 0) {
                    onAdLoadFail(-2, "ad list empty");
                    return;
                }
                LogUtils.d(TAG + "onNativeExpressAdLoad");
                // The previous ad is destroyed before it is replaced, so only one ad is held at a
                // time.
                if (ttAd != null) {
                    ttAd.destroy();
                }
                // Only the first ad is used, which matches setAdCount(1) in getAdSlot.
                ttAd = list.get(0);
                ttAd.setExpressInteractionListener(interactionListener);
                // 渲染成功后才算加载完成
                ttAd.render();
            }
        };
    }

    /**
     * 广告渲染、展示监听
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onRenderFail(View view, String message, int code) {
            // A render failure is reported as a load failure, because loading counts as done only
            // after rendering.
            isReady = false;
            onAdLoadFail(code, message);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            isReady = true;
            LogUtils.d(TAG + "onRenderSuccess");
            // The load is reported here, not in onNativeExpressAdLoad.
            onAdLoad();
        }

        @Override
        public void onAdShow(View view, int type) {
            AdIntersOneOfTT.this.onAdShow();
        }

        @Override
        public void onAdClicked(View view, int type) {
            AdIntersOneOfTT.this.onAdClicked();
        }

        @Override
        public void onAdDismiss() {
            // Dismissal clears readiness, so the same ad is not shown twice.
            isReady = false;
            onAdClosed();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the held ad, if any.
        if (ttAd != null) {
            ttAd.destroy();
        }
    }
}
