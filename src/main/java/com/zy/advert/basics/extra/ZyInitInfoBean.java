/*
 * Mutable set of the host's start settings: app key, channel, keys for other services, server
 * choice, debug flag, a start time, and one settings bean per placement type. ZyInitInfo keeps one
 * instance and reads the app key, channel and placement beans from it. Setters store values
 * unchecked, so a placement bean the host leaves out stays null, and ZyInitInfo passes that null
 * on.
 */
package com.zy.advert.basics.extra;

/**
 * What the host app hands to the SDK at start.
 */
public class ZyInitInfoBean {
    private String appKey;
    /**
     * Kept as an int; ZyInitInfo.getChannel turns it into text, so an unset channel reads as "0".
     */
    private int channel;
    private String umAppKey;
    private String umPushKey;
    private String appFlyKey;
    /**
     * Null until set; no default server is chosen in this class.
     */
    private ServerType serverType;
    /**
     * Only stored here; nothing in this class passes it on to LogUtils.setState.
     */
    private boolean openDebug;
    /**
     * A long with no unit fixed here; 0 until set.
     */
    private long startAppTime;
    private ZyBannerInfoBean bannerInfo;
    /**
     * Its accessors are named getSplashInfoBean and setSplashInfoBean, unlike the accessors of the
     * other placement beans.
     */
    private ZySplashInfoBean splashInfoBean;
    private ZyIntersInfoBean intersInfo;
    private ZyVideoInfoBean videoInfo;
    private ZyIntersVideoInfoBean intersVideoInfo;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public void setUmAppKey(String umAppKey) {
        this.umAppKey = umAppKey;
    }

    public String getUmPushKey() {
        return umPushKey;
    }

    public void setUmPushKey(String umPushKey) {
        this.umPushKey = umPushKey;
    }

    public String getAppFlyKey() {
        return appFlyKey;
    }

    public void setAppFlyKey(String appFlyKey) {
        this.appFlyKey = appFlyKey;
    }

    public ServerType getServerType() {
        return serverType;
    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }

    public boolean isOpenDebug() {
        return openDebug;
    }

    public void setOpenDebug(boolean openDebug) {
        this.openDebug = openDebug;
    }

    public long getStartAppTime() {
        return startAppTime;
    }

    public void setStartAppTime(long startAppTime) {
        this.startAppTime = startAppTime;
    }

    public ZyBannerInfoBean getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(ZyBannerInfoBean bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public ZySplashInfoBean getSplashInfoBean() {
        return splashInfoBean;
    }

    public void setSplashInfoBean(ZySplashInfoBean splashInfoBean) {
        this.splashInfoBean = splashInfoBean;
    }

    public ZyIntersInfoBean getIntersInfo() {
        return intersInfo;
    }

    public void setIntersInfo(ZyIntersInfoBean intersInfo) {
        this.intersInfo = intersInfo;
    }

    public ZyVideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(ZyVideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public ZyIntersVideoInfoBean getIntersVideoInfo() {
        return intersVideoInfo;
    }

    public void setIntersVideoInfo(ZyIntersVideoInfoBean intersVideoInfo) {
        this.intersVideoInfo = intersVideoInfo;
    }
}
