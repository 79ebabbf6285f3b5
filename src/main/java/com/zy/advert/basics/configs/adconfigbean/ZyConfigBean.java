/*
 * Holds the answer's code and msg as text, plus data, which lists the platforms to start and the
 * splash sources.
 */
package com.zy.advert.basics.configs.adconfigbean;

/**
 * The main config the ad server answers to /ad/initad.
 */
public class ZyConfigBean {
    private String code;
    private String msg;
    private ZyConfigDataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ZyConfigDataBean getData() {
        return data;
    }
}
