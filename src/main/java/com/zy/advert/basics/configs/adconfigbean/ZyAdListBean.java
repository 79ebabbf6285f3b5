/*
 * Top level of that answer: a code string and a data object whose adinfo list holds the ZyAdBean
 * sources.
 */
package com.zy.advert.basics.configs.adconfigbean;

/**
 * The ad list the ad server answers to /ad/getAdList for one ad type.
 */
public class ZyAdListBean {
    private String code;
    private ZyAdListDataBean data;

    public String getCode() {
        return code;
    }

    public ZyAdListDataBean getData() {
        return data;
    }
}
