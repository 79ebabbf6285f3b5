/*
 * Keeps two lookups by platform name, one for plain interstitial models and one for full-screen
 * video models. Each is filled once, when the class initializes, and only for platforms that
 * AgentRegistry accepts. The same key can map to different models: "toutiao" gets a plain
 * interstitial model in one map and a full-screen model in the other. "gdt" appears only in the
 * plain map and "sigmob" only in the full-screen map. Both getters return the stored shared
 * instance, or null.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.polymers.gdt.ADIntersTwoVOfGdt;
import com.zy.advert.polymers.polymer.container.AgentRegistry;
import com.zy.advert.polymers.sigmob.ad.ZyIntersVideoSigMob;
import com.zy.advert.polymers.ttad.AdFullInterstitialModelOfTT;
import com.zy.advert.polymers.ttad.AdIntersOneOfTT;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告平台广告模型工程
 */
public class InterstitialModelFactory {
    private static final Map<String, ADInterstitialModels> interstitialModels = new HashMap<>();
    private static final Map<String, ADInterstitialModels> fullScreenVideoModels = new HashMap<>();

    static {
        if (AgentRegistry.isAdAgent("gdt")) {
            interstitialModels.put("gdt", new ADIntersTwoVOfGdt());
        }
        if (AgentRegistry.isAdAgent("toutiao")) {
            interstitialModels.put("toutiao", new AdIntersOneOfTT());
        }

        if (AgentRegistry.isAdAgent("toutiao")) {
            fullScreenVideoModels.put("toutiao", new AdFullInterstitialModelOfTT());
        }
        if (AgentRegistry.isAdAgent("sigmob")) {
            fullScreenVideoModels.put("sigmob", new ZyIntersVideoSigMob());
        }
    }

    public static ADInterstitialModels getInterstitial(String platformName) {
        ADInterstitialModels interModel = null;
        if (!TextUtils.isEmpty(platformName)) {
            // Only the plain interstitial map is consulted here, so a name registered only for
            // full-screen video gives null.
            if (interstitialModels.containsKey(platformName)) {
                interModel = interstitialModels.get(platformName);
            }
        }
        return interModel;
    }

    public static ADInterstitialModels getFullScreenVideo(String platformName) {
        ADInterstitialModels interModel = null;
        if (!TextUtils.isEmpty(platformName)) {
            // Looks only in the full-screen map. For example, "gdt" returns null here even when it
            // is registered.
            if (fullScreenVideoModels.containsKey(platformName)) {
                interModel = fullScreenVideoModels.get(platformName);
            }
        }
        return interModel;
    }

}
