/*
 * Mutable settings for the banner placement: page, refresh time, gravity, displayed size,
 * requested size, on-screen position, a fixed size choice and the host listener. Readers must test
 * gravity, requestWidth, requestHeight, positionX and positionY against -1 before use. width,
 * height and refreshTime start at 0 instead.
 */
package com.zy.advert.basics.extra;

import android.widget.FrameLayout;

import com.zy.advert.basics.configs.ZyBannerSize;
import com.zy.advert.basics.listener.ZyAdListener;

/**
 * Banner placement. -1 means unset for the position, the gravity and the requested size.
 */
public class ZyBannerInfoBean {
    /**
     * page has a setter but no getter in this class.
     */
    private String page;
    /**
     * No unit or minimum is enforced; 0 is the default when the host never sets it.
     */
    private int refreshTime;
    private int gravity = -1;
    private int width;
    private int height;
    private int requestWidth = -1;
    private int requestHeight = -1;
    /**
     * positionX and positionY have no setters, so only direct field filling moves them off -1.
     */
    private int positionX = -1;
    private int positionY = -1;
    /**
     * Null until setBannerSize; nothing here keeps it consistent with width or height.
     */
    private ZyBannerSize bannerSize;
    private ZyAdListener adListener;
    /**
     * A container the host supplies; none is set here, so BannerAdManager creates one.
     */
    private FrameLayout container;

    public void setPage(String page) {
        this.page = page;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRequestWidth() {
        return requestWidth;
    }

    public void setRequestWidth(int requestWidth) {
        this.requestWidth = requestWidth;
    }

    public int getRequestHeight() {
        return requestHeight;
    }

    public void setRequestHeight(int requestHeight) {
        this.requestHeight = requestHeight;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public ZyBannerSize getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(ZyBannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public ZyAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(ZyAdListener adListener) {
        this.adListener = adListener;
    }

    public FrameLayout getContainer() {
        return container;
    }
}
