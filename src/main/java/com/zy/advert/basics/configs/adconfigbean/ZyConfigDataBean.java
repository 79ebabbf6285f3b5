/*
 * Body of the main config: adinfo gives each platform with its app key, and splash lists the
 * splash ad sources.
 */
package com.zy.advert.basics.configs.adconfigbean;

import java.util.ArrayList;

public class ZyConfigDataBean {
    private ArrayList<ZyConfigAdBean> adinfo;
    private ArrayList<ZyAdBean> splash;

    public ArrayList<ZyConfigAdBean> getAdinfo() {
        return adinfo;
    }

    public ArrayList<ZyAdBean> getSplash() {
        return splash;
    }
}
