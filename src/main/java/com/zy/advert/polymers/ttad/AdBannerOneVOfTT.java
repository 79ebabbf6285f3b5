/*
 * Loads a template banner through the TT ad SDK and shows its rendered view in a container
 * supplied by the caller. loadAd gets an ad manager from TTAdManagerHolder and requests one
 * express banner sized by getAdSlot. The load listener keeps the first ad, destroys the one it
 * replaces, starts rendering, and attaches the interaction and dislike listeners. Load success is
 * reported only from onRenderSuccess, which stores the view and sets isReady. showAd moves that
 * view into the container, and showing clears isReady, so each rendered view is shown at most once
 * before the next render.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ZyBannerSize;
import com.zy.advert.basics.extra.ZyBannerInfoBean;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

import java.util.List;

/**
 * TT模板(ExpressView)Banner广告
 */
public class AdBannerOneVOfTT extends ADBannerModels {
    private final String TAG = "zy_tt_banner_";

    /**
     * The ad currently held; it is destroyed when a newer ad arrives or in onDestroy.
     */
    private TTNativeExpressAd ttAd;
    /**
     * The view delivered by onRenderSuccess; isReady counts only while this is non-null.
     */
    private View adView;
    /**
     * 请求的广告尺寸
     */
    private int width = 600, height = 90;

    public AdBannerOneVOfTT() {
    }

    @Override
    public boolean isReady() {
        // isReady是借用模板渲染成功回调设置的
        if (isReady && adView == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity validActivity = getValidActivity();
        String message = null;
        Application app = null;
        // The activity's application is preferred, with BaseAgent's as fallback. When there is no
        // valid activity, the method returns without any load callback.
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

        try {
            TTAdManager manager = TTAdManagerHolder.getInstance(app, getAppKey());
            if (manager != null) {
                TTAdNative adNative = manager.createAdNative(app);
                if (adNative != null) {
                    onAdStartLoad();
                    adNative.loadBannerExpressAd(getAdSlot(), getExpressListener());
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = e.getMessage();
        }
        // Reached when an exception occurred or when the manager or native loader was null; in the
        // null case the message reads load fail:null.
        onAdLoadFail(-1, "load fail:" + message);
    }

    @Override
    public void showAd(final ViewGroup container) {
        if (container == null || !isReady()) {
            onAdShowFail(-1, "context null||un ready:" + isReady);
            return;
        }
        try {
            // Cleared before the view is added, so a failure below still leaves the ad unavailable
            // for another show.
            isReady = false;// 展示之后无效
            // Detaches the view from any earlier parent, because Android refuses to add a view
            // that already has one.
            AppUtils.removeParentView(adView);
            cacheContainer(container);
            container.removeAllViews();
            // Turning off clipping keeps visible any part of the template view that extends past
            // the container's bounds.
            container.setClipChildren(false);
            container.setClipToPadding(false);
            container.addView(adView);
        } catch (Exception e) {
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private AdSlot getAdSlot() {
        ZyBannerInfoBean bannerInfoBean = getBannerConfigInfo();
        if (bannerInfoBean != null) {
            // The sizes are written into the fields, so they stay in effect for later loads until
            // a config changes them.
            matchAdSize(bannerInfoBean);
        }
        LogUtils.d(TAG + "request banner size:" + width + ";" + height);
        return new AdSlot.Builder()
                .setCodeId(getSubKey())// 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(width, height)//期望模版广告view的size
                .setImageAcceptedSize(640, 320) // 图片尺寸
                .build();
    }

    /**
     * 冗余广告尺寸匹配
     * <p>
     *
     * @param bannerInfoBean 广告信息实体
     */
    private void matchAdSize(ZyBannerInfoBean bannerInfoBean) {
        int reWidth = bannerInfoBean.getRequestWidth();
        int reHeight = bannerInfoBean.getRequestHeight();
        // Explicit request sizes win when both are zero or more; for example, 640 and 100 request
        // 640x100. A -1 for either falls back to the banner size: BANNER_320_100 gives 600x150,
        // and anything else, including null, gives 600x90.
        if (reWidth > -1 && reHeight > -1) {
            width = reWidth;
            height = reHeight;
            return;
        }
        ZyBannerSize size = bannerInfoBean.getBannerSize();
        if (ZyBannerSize.BANNER_320_100.equals(size)) {
            width = 600;
            height = 150;
        } else {
            width = 600;
            height = 90;
        }
    }

    /**
     * 广告加载监听
     *
     * @return TTAdNative.NativeExpressAdListener 返回参数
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
                // An empty result ends here without a load or failure callback.
                if (list == null || list.size() == 0) {
                    return;
                }
                LogUtils.d(TAG + "onNativeExpressAdLoad");
                int refreshTime;
                ZyBannerInfoBean bannerInfoBean = getBannerConfigInfo();
                // A refresh time of 0 or less falls back to 30, so the slide interval becomes 30 ×
                // 1000 = 30000 ms.
                if (bannerInfoBean != null && bannerInfoBean.getRefreshTime() > 0) {
                    refreshTime = bannerInfoBean.getRefreshTime();
                } else {
                    refreshTime = 30; // 默认30秒
                }
                // Only the first ad is used, matching setAdCount(1). The ad it replaces is destroyed.
                if (ttAd != null) {
                    ttAd.destroy();
                }
                ttAd = list.get(0);
                // The result of render is delivered to the interaction listener, whose
                // onRenderSuccess is what reports the load.
                ttAd.render();
                // 轮播时间
                ttAd.setSlideIntervalTime(refreshTime * 1000);
                //设置广告互动监听回调
                ttAd.setExpressInteractionListener(getInteractionListener());
                Activity activity = BaseAgent.getCurrentActivity();
                //拒绝后不能再曝光
                if (activity != null) {
                    ttAd.setDislikeCallback(activity, getDisLikeListener());
                }
            }
        };
    }

    /**
     * 广告展示监听
     *
     * @return ExpressAdInteractionListener 返回参数
     */
    private TTNativeExpressAd.ExpressAdInteractionListener getInteractionListener() {
        return new TTNativeExpressAd.ExpressAdInteractionListener() {
            /**
             * 广告展示失败
             */
            @Override
            public void onRenderFail(View view, String message, int code) {
                // Render failures are reported as show failures, not load failures, and leave
                // isReady unchanged.
                onAdShowFail(code, message);
            }

            /**
             * 模板渲染成功，获取显示广告view
             *
             * @param view   返回给用户的banner展示View
             * @param width  返回View宽
             * @param height 返回View高
             */
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // This is the only place where isReady becomes true and adView is set.
                isReady = true;
                adView = view;
                LogUtils.d(TAG + "onRenderSuccess");
                onAdLoad();
            }

            /**
             * 广告展示成功
             */
            @Override
            public void onAdShow(View view, int type) {
                // An impression ends readiness, so showAd will not show the same view again.
                isReady = false;
                AdBannerOneVOfTT.this.onAdShow();
            }

            /**
             * 广告点击成功
             */
            @Override
            public void onAdClicked(View view, int type) {
                AdBannerOneVOfTT.this.onAdClicked();
            }
        };
    }

    /**
     * 拒绝关闭监听
     */
    private TTAdDislike.DislikeInteractionCallback getDisLikeListener() {
        return new TTAdDislike.DislikeInteractionCallback() {
            /**
             * 点击dislike选项时的回调
             * @param position 点击选项的位置
             * @param value 点击dislike的选项返回
             */
            @Override
            public void onSelected(int position, String value) {
                // Choosing any dislike option is reported as a close; cancelling is only logged.
                onAdClosed();
            }

            /**
             * 取消dislike
             */
            @Override
            public void onCancel() {
                LogUtils.d(TAG + "onCancel");
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad currently held; earlier ads were destroyed when they were replaced in
        // onNativeExpressAdLoad.
        if (ttAd != null) {
            ttAd.destroy();
        }
    }
}
