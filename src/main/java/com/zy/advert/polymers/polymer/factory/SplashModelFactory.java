/*
 * Maps a platform name to its splash ad model for the caller; the static block decides once which
 * models exist, and getSplash only looks them up.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.polymers.polymer.container.AgentRegistry;
import com.zy.advert.polymers.sigmob.ad.ZySplashSigMob;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告平台广告模型工程
 */
public class SplashModelFactory {
    /**
     * Built once at class load; only platforms AgentRegistry reports then get a model.
     */
    private static final Map<String, ADSplashModels> splashModels = new HashMap<>();

    static {
        // The key "sigmob" is the exact, case-sensitive name that getSplash must receive to return
        // this model.
        if (AgentRegistry.isAdAgent("sigmob")) {
            splashModels.put("sigmob", new ZySplashSigMob());
        }
    }

    /**
     * Null, empty or unregistered names give null; each known name maps to one shared instance.
     */
    public static ADSplashModels getSplash(String platformName) {
        ADSplashModels splashModel = null;
        if (!TextUtils.isEmpty(platformName)) {
            if (splashModels.containsKey(platformName)) {
                splashModel = splashModels.get(platformName);
            }
        }
        return splashModel;
    }

}
