/*
 * Plain data holder for one ad event: the app key, media, placement, ad type, page and platform it
 * concerns, its event type, and an error code and message. Every setter stores its value
 * unchecked. Text fields stay null, errorCode stays 0 and bannerAutoRefresh stays false until set.
 * OnZyAdCallBack methods each receive one of these, so a single handler can tell slots apart by
 * these fields.
 */
package com.zy.advert.basics.configs;

/**
 * One ad event as a model reports it.
 */
public class TrackInfoBean {
    private String adAppKey;
    private String adMedia;
    private String adPlacementId;
    private String adType;
    private String page;
    private String adPlatform;
    /**
     * Free text; nothing here checks it against a fixed set of event names.
     */
    private String adEventType;
    /**
     * Defaults to 0, so an unset code cannot be told apart from an explicit 0.
     */
    private int errorCode;
    private String errorMsg;
    private boolean bannerAutoRefresh;

    public String getAdAppKey() {
        return adAppKey;
    }

    public void setAdAppKey(String adAppKey) {
        this.adAppKey = adAppKey;
    }

    public String getAdMedia() {
        return adMedia;
    }

    public void setAdMedia(String adMedia) {
        this.adMedia = adMedia;
    }

    public String getAdPlacementId() {
        return adPlacementId;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public String getAdEventType() {
        return adEventType;
    }

    public void setAdEventType(String adEventType) {
        this.adEventType = adEventType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isBannerAutoRefresh() {
        return bannerAutoRefresh;
    }

    public void setBannerAutoRefresh(boolean bannerAutoRefresh) {
        this.bannerAutoRefresh = bannerAutoRefresh;
    }
}
