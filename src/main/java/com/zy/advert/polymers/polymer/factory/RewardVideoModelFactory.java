/*
 * Maps each accepted platform name to one reward video model instance. Registration runs once,
 * when the class initializes, and covers three platform keys, each added only if AgentRegistry
 * accepts it. getRewardVideo returns the stored instance, so every caller asking for the same
 * platform gets the same object.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.polymers.gdt.ADVideoTwoVOfGdt;
import com.zy.advert.polymers.polymer.container.AgentRegistry;
import com.zy.advert.polymers.sigmob.ad.ZyVideoSigMob;
import com.zy.advert.polymers.ttad.ADRewardVideoModelOfTT;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告平台广告模型工程
 */
public class RewardVideoModelFactory {
    private static final Map<String, AdRewardVideoModels> rewardVideoModels = new HashMap<>();

    static {
        if (AgentRegistry.isAdAgent("toutiao")) {
            rewardVideoModels.put("toutiao", new ADRewardVideoModelOfTT());
        }
        if (AgentRegistry.isAdAgent("gdt")) {
            rewardVideoModels.put("gdt", new ADVideoTwoVOfGdt());
        }
        if (AgentRegistry.isAdAgent("sigmob")) {
            rewardVideoModels.put("sigmob", new ZyVideoSigMob());
        }

    }

    public static AdRewardVideoModels getRewardVideo(String platformName) {
        AdRewardVideoModels rewardModel = null;
        // A null or empty name skips the lookup. An unknown or unregistered platform also leaves
        // the result null.
        if (!TextUtils.isEmpty(platformName)) {
            if (rewardVideoModels.containsKey(platformName)) {
                rewardModel = rewardVideoModels.get(platformName);
            }
        }
        return rewardModel;
    }

}
