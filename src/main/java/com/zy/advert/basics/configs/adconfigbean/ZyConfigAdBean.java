/*
 * Read-only pair of adname and appkey. With no setters, only direct field filling, such as JSON
 * parsing, can set them.
 */
package com.zy.advert.basics.configs.adconfigbean;

/**
 * One ad platform of the main config and the app key its SDK starts with.
 */
public class ZyConfigAdBean {
    private String adname;
    private String appkey;

    public String getAdname() {
        return adname;
    }

    public String getAppkey() {
        return appkey;
    }
}
