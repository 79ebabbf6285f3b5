/*
 * Process-wide holder for the host's ZyInitInfoBean. cacheInitInfo stores it, and every getter
 * reads through it, answering null while no bean is cached. Only the reference is stored, so
 * changes the host later makes to the bean show up through these getters.
 */
package com.zy.advert.basics.extra;

/**
 * Holds the init info the host app handed to SDKAgent.initOnApplication.
 */
public class ZyInitInfo {

    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ZyInitInfo instance = new ZyInitInfo();
    private ZyInitInfoBean initInfoBean;

    private ZyInitInfo() {
    }

    public static ZyInitInfo getInstance() {
        return instance;
    }

    public void cacheInitInfo(ZyInitInfoBean bean) {
        initInfoBean = bean;
    }

    public String getAppKey() {
        return initInfoBean != null ? initInfoBean.getAppKey() : null;
    }

    /**
     * The bean keeps the channel as an int; requests and signs use its text.
     */
    public String getChannel() {
        // Example: channel 7 gives "7". A cached bean whose channel was never set gives "0", not
        // null.
        return initInfoBean != null ? String.valueOf(initInfoBean.getChannel()) : null;
    }

    public ZyBannerInfoBean getBannerInfo() {
        return initInfoBean != null ? initInfoBean.getBannerInfo() : null;
    }

    public ZySplashInfoBean getSplashInfo() {
        return initInfoBean != null ? initInfoBean.getSplashInfoBean() : null;
    }

    public ZyIntersInfoBean getIntersInfo() {
        return initInfoBean != null ? initInfoBean.getIntersInfo() : null;
    }

    public ZyVideoInfoBean getVideoInfo() {
        return initInfoBean != null ? initInfoBean.getVideoInfo() : null;
    }

    public ZyIntersVideoInfoBean getIntersVideoInfo() {
        return initInfoBean != null ? initInfoBean.getIntersVideoInfo() : null;
    }
}
