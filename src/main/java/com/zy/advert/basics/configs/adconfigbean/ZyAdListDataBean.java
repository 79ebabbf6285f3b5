/*
 * Wraps the list of ad sources; the list is null when the answer carries no adinfo.
 */
package com.zy.advert.basics.configs.adconfigbean;

import java.util.ArrayList;

public class ZyAdListDataBean {
    private ArrayList<ZyAdBean> adinfo;

    public ArrayList<ZyAdBean> getAdinfo() {
        return adinfo;
    }
}
