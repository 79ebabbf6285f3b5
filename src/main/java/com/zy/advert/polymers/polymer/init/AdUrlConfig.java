/*
 * Builds the ad-server endpoint URLs by appending a fixed path to one base URL. setServerType
 * picks that base and, for the two production choices, also sets the shared Constant.isDomestic
 * flag. Every getter first calls ensureBaseUrl, so a URL asked for before setServerType still has
 * a full host.
 */
package com.zy.advert.polymers.polymer.init;

import android.text.TextUtils;

import com.zy.advert.basics.extra.ServerType;
import com.zy.advert.basics.utils.Constant;

/**
 * 具体项目的基础地址管理类
 */
public class AdUrlConfig {
    private static final AdUrlConfig INSTANCE=new AdUrlConfig();
    public static AdUrlConfig getInstance() {
        return INSTANCE;
    }
    private AdUrlConfig(){
    }

    private String baseUrl;
    /**
     * TEST leaves Constant.isDomestic as it was. A value with no matching case leaves baseUrl
     * unchanged, and the getters then fall back to the domestic base.
     */
    public void setServerType(ServerType serverType) {
        switch (serverType){
            case TEST://测试服
                baseUrl="http://test.ad-server.example:8088";
                break;

            case DOMESTIC://正式服_国内
                Constant.isDomestic=true;
                baseUrl="https://domestic.ad-server.example";
                break;

            case OVERSEAS://正式服_海外
                Constant.isDomestic=false;
                baseUrl="https://overseas.ad-server.example";
                break;
        }
    }

    /**
     * For example, after setServerType(OVERSEAS) this returns the overseas base followed by
     * "/ad/initad". The other three getters differ only in the path they append.
     */
    public String getInitAdUrl() {
        ensureBaseUrl();
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append("/ad/initad");
        return builder.toString();
    }

    public String getControlUrl() {
        ensureBaseUrl();
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append("/ad/getControl");
        return builder.toString();
    }

    public String getAdListUrl() {
        ensureBaseUrl();
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append("/ad/getAdList");
        return builder.toString();
    }

    public String getTrackUrl() {
        ensureBaseUrl();
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append("/ad/track");
        return builder.toString();
    }

    /**
     * Falls back to the domestic base without touching Constant.isDomestic, so the flag keeps
     * whatever value it had.
     */
    private void ensureBaseUrl() {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl="https://domestic.ad-server.example";//国内
        }
    }
}
