/*
 * Data for one ad source, filled from the server's answer. Only adType can be changed afterwards,
 * because it is the only field with a setter. order is a boxed Double, so it stays null when the
 * answer leaves it out, and unboxing a null order throws.
 */
package com.zy.advert.basics.configs.adconfigbean;

/**
 * One ad source: its platform name, placement and order (higher comes first).
 */
public class ZyAdBean {
    private String name;
    private String adType;
    private String original_type;
    private String ad_media;
    private String app_key;
    private String placement_id;
    private Double order;

    public String getName() {
        return name;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getOriginal_type() {
        return original_type;
    }

    public String getAd_media() {
        return ad_media;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public Double getOrder() {
        return order;
    }
}
