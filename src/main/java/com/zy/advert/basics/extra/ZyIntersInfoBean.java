/*
 * Interstitial placement settings, adding no field to ZyAdInfoBean; ZyInitInfo.getIntersInfo
 * returns this type.
 */
package com.zy.advert.basics.extra;

public class ZyIntersInfoBean extends ZyAdInfoBean {
}
