/*
 * Rewarded video base. getConfigInfo reads the current ZyVideoInfoBean from ZyInitInfo on each
 * call and returns null before the host's init info is cached.
 */
package com.zy.advert.basics.models;

import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.extra.ZyVideoInfoBean;

/**
 * Base for rewarded video slots.
 */
public abstract class AdRewardVideoModels extends ADBaseModel {

    public ZyVideoInfoBean getConfigInfo() {
        return ZyInitInfo.getInstance().getVideoInfo();
    }
}
