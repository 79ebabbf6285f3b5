/*
 * Splash placement settings from the host. Every field is write-only except listener, which
 * ADSplashModels.getCallBackListener reads through ZyInitInfo.
 */
package com.zy.advert.basics.extra;

import com.zy.advert.basics.listener.ZyAdListener;

public class ZySplashInfoBean {
    /**
     * No unit is fixed here; 0 until the host sets it.
     */
    private int timeOut;
    private int imageWidth;
    private int imageHeight;
    private int orientation;
    /**
     * Null unless the host sets it, in which case getCallBackListener also returns null.
     */
    private ZyAdListener listener;

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public ZyAdListener getListener() {
        return listener;
    }

    public void setListener(ZyAdListener listener) {
        this.listener = listener;
    }
}
