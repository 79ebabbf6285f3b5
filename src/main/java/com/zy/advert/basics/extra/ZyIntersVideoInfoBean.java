/*
 * Interstitial video placement settings: the shared fields plus gdtPlayPolicy, an int stored
 * unchecked and 0 until set.
 */
package com.zy.advert.basics.extra;

public class ZyIntersVideoInfoBean extends ZyAdInfoBean {
    private int gdtPlayPolicy;

    public int getGdtPlayPolicy() {
        return gdtPlayPolicy;
    }

    public void setGdtPlayPolicy(int gdtPlayPolicy) {
        this.gdtPlayPolicy = gdtPlayPolicy;
    }
}
