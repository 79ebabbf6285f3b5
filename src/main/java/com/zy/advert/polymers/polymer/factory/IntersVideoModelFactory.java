/*
 * Maps platform names to full-screen interstitial video models, one instance per platform. An
 * entry is added for each of the three platform keys only if AgentRegistry accepts it when the
 * class initializes, and later registry changes are not seen. getInterstitial hands back that
 * shared instance, or null.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.polymers.gdt.ADIntersVideoTwoVOfGdt;
import com.zy.advert.polymers.polymer.container.AgentRegistry;
import com.zy.advert.polymers.sigmob.ad.ZyIntersVideoSigMob;
import com.zy.advert.polymers.ttad.AdFullInterstitialModelOfTT;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告平台广告模型工程
 */
public class IntersVideoModelFactory {
    private static final Map<String, ADInterstitialModels> interstitialModels = new HashMap<>();

    static {
        if (AgentRegistry.isAdAgent("toutiao")) {
            interstitialModels.put("toutiao", new AdFullInterstitialModelOfTT());
        }
        if (AgentRegistry.isAdAgent("gdt")) {
            interstitialModels.put("gdt", new ADIntersVideoTwoVOfGdt());
        }
        if (AgentRegistry.isAdAgent("sigmob")) {
            interstitialModels.put("sigmob", new ZyIntersVideoSigMob());
        }
    }

    public static ADInterstitialModels getInterstitial(String platformName) {
        ADInterstitialModels interModel = null;
        // Returns null for a null or empty name, and also for a platform left out of the map
        // because it was not registered as an agent.
        if (!TextUtils.isEmpty(platformName)) {
            if (interstitialModels.containsKey(platformName)) {
                interModel = interstitialModels.get(platformName);
            }
        }
        return interModel;
    }

}
