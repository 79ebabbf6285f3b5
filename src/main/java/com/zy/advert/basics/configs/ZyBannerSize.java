/*
 * Fixed size choices that ZyBannerInfoBean.setBannerSize stores for a banner placement.
 */
package com.zy.advert.basics.configs;

public enum ZyBannerSize {
    BANNER_320_50, BANNER_320_100
}
