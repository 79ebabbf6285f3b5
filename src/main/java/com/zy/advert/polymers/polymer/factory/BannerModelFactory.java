/*
 * Maps platform names to one banner model instance each. The registry is checked once, when the
 * class initializes, and only platforms that AgentRegistry accepts are added. getBanner returns
 * the same stored instance on every call for a name, so all callers share its state.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.polymers.gdt.ADBannerTwoVOfGdt;
import com.zy.advert.polymers.polymer.container.AgentRegistry;
import com.zy.advert.polymers.ttad.AdBannerOneVOfTT;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告平台广告模型工程
 */
public class BannerModelFactory {
    private static final Map<String, ADBannerModels> bannerModels = new HashMap<>();

    static {
        if (AgentRegistry.isAdAgent("toutiao")) {
            bannerModels.put("toutiao", new AdBannerOneVOfTT());
        }
        if (AgentRegistry.isAdAgent("gdt")) {
            bannerModels.put("gdt", new ADBannerTwoVOfGdt());
        }
    }

    public static ADBannerModels getBanner(String platformName) {
        ADBannerModels bannerModel = null;
        // Empty or null names and unregistered platforms both give null.
        if (!TextUtils.isEmpty(platformName)) {
            if (bannerModels.containsKey(platformName)) {
                bannerModel = bannerModels.get(platformName);
            }
        }
        return bannerModel;
    }

}
