/*
 * Adds to ADBaseModel the container a splash is shown in. It is held through a WeakReference so a
 * torn-down view tree can be collected. cacheContainer records the container, getContainer returns
 * it or null, and clearContainer empties it and drops it. getCallBackListener reads the splash
 * listener from ZyInitInfo on every call, so it returns null before init info is cached or when no
 * listener was set.
 */
package com.zy.advert.basics.models;

import android.view.ViewGroup;

import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.extra.ZySplashInfoBean;
import com.zy.advert.basics.listener.ZyAdListener;

import java.lang.ref.WeakReference;

/**
 * Base for splash slots, shown in a container the splash manager puts over the page.
 */
public abstract class ADSplashModels extends ADBaseModel {

    private WeakReference<ViewGroup> containerRef;

    public void cacheContainer(ViewGroup container) {
        containerRef = new WeakReference<>(container);
    }

    public ViewGroup getContainer() {
        return containerRef != null ? containerRef.get() : null;
    }

    /**
     * Empties the container and forgets it.
     */
    public void clearContainer() {
        ViewGroup container = getContainer();
        if (container != null) {
            container.removeAllViews();
        }
        // Cleared even when the view was already collected, so getContainer returns null from now
        // on.
        containerRef = null;
    }

    /**
     * The host app's splash listener, which hears the close.
     */
    public ZyAdListener getCallBackListener() {
        ZySplashInfoBean infoBean = ZyInitInfo.getInstance().getSplashInfo();
        return infoBean != null ? infoBean.getListener() : null;
    }

    public abstract void showAd(ViewGroup container);
}
