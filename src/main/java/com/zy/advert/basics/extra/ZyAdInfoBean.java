/*
 * Every setter stores its value with no check. imageW, imageH, level and orientation stay 0, and
 * page and adListener stay null, until the host sets them. Subclasses add only their own extra
 * fields on top.
 */
package com.zy.advert.basics.extra;

import com.zy.advert.basics.listener.ZyAdListener;

/**
 * Fields the interstitial, interstitial video and rewarded video placements share.
 */
public class ZyAdInfoBean {
    /**
     * Nothing here converts or validates the size; both values are stored exactly as given.
     */
    private int imageW;
    private int imageH;
    private int level;
    private String page;
    /**
     * Raw int with no constants defined here, so any value is kept as passed.
     */
    private int orientation;
    private ZyAdListener adListener;

    public int getImageW() {
        return imageW;
    }

    public void setImageW(int imageW) {
        this.imageW = imageW;
    }

    public int getImageH() {
        return imageH;
    }

    public void setImageH(int imageH) {
        this.imageH = imageH;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public ZyAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(ZyAdListener adListener) {
        this.adListener = adListener;
    }
}
