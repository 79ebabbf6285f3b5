/*
 * Base for banner ads: adds a held container and a banner config lookup to ADBaseModel, with no-op
 * lifecycle hooks.
 */
package com.zy.advert.basics.models;

import android.view.ViewGroup;

import com.zy.advert.basics.extra.ZyBannerInfoBean;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.listener.OnZyAdCallBack;

import java.lang.ref.WeakReference;

public abstract class ADBannerModels extends ADBaseModel {
    protected OnZyAdCallBack bannerAdListener;

    @Override
    public void setAdListener(OnZyAdCallBack adListener) {
        super.setAdListener(adListener);
        // Also kept in bannerAdListener so banner subclasses can reach it directly; both
        // references point to the same listener.
        bannerAdListener = adListener;
    }

    /**
     * Held weakly so a cached container does not keep its view hierarchy alive. getContainer
     * returns null once it is collected or if cacheContainer was never called.
     */
    private WeakReference<ViewGroup> containerRef;

    public void cacheContainer(ViewGroup container) {
        containerRef = new WeakReference<>(container);
    }

    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    public ZyBannerInfoBean getBannerConfigInfo() {

        return ZyInitInfo.getInstance().getBannerInfo();
    }


    public ViewGroup getContainer() {
        return containerRef != null ? containerRef.get() : null;
    }

    /** * 显示广告 */
    public abstract void showAd(ViewGroup container);


}
