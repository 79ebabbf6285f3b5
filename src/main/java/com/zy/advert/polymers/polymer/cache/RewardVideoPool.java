/*
 * Keeps an ordered list of reward video models on the singleton and serves them through two
 * cursors. getReadyRewardVideo returns the first ready model that DisplayLimiter allows. If every
 * ready model is limited, it resets the limit for the last one found and retries from the start.
 * getNotReadyRewardVideo walks forward over models that are not ready until the cursor is rewound.
 * Before any cache call, both getters start RewardVideoLoader init and return null.
 */
package com.zy.advert.polymers.polymer.cache;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.init.RewardVideoLoader;
import com.zy.advert.polymers.polymer.limit.DisplayLimiter;

import java.util.ArrayList;

public class RewardVideoPool {
    private final String logTag = "zy_ZyVideoPool_";
    private static final RewardVideoPool instance = new RewardVideoPool();

    private RewardVideoPool() {
    }

    public static RewardVideoPool getInstance() {
        return instance;
    }

    //下次取出需要加1
    private int notReadyCursor = -1;
    //下次取出需要加1
    private int readyCursor = -1;
    /**
     * Unlike the other pools' lists this field is not static, but it is still shared because only
     * one instance exists.
     */
    private ArrayList<AdRewardVideoModels> rewardVideos;

    /**
     * Adds to the end of the list. The first call sizes the list with poolSize, and later calls
     * ignore poolSize.
     */
    void cache(AdRewardVideoModels rewardVideoModels, int poolSize) {
        if (rewardVideos == null) {
            rewardVideos = new ArrayList<>(poolSize);
        }
        rewardVideos.add(rewardVideoModels);
    }

    AdRewardVideoModels getReadyRewardVideo() {
        if (rewardVideos == null) {
            RewardVideoLoader.getInstance().init(BaseAgent.getApp());
            return null;
        }
        readyCursor++;
        int size = rewardVideos.size();
        // Also covers an empty list: the cursor becomes 0, the loop does not run, and null is
        // returned.
        if (readyCursor >= size) {
            readyCursor = 0;
        }
        int start = readyCursor;
        AdRewardVideoModels limited = null;
        for (int i = start; i < size; i++) {
            AdRewardVideoModels videoModels = rewardVideos.get(i);
            if (videoModels == null) {
                continue;
            }
            if (videoModels.isReady()) {//准备就绪了
                if (!DisplayLimiter.getInstance().isLimited(videoModels.getPlatformName(), videoModels.getAdType())) {//没被限制展示
                    readyCursor = -1;
                    return videoModels;
                } else {
                    // Only the last limited ready model is remembered. Earlier ones are dropped
                    // from consideration.
                    limited = videoModels;
                }

            }
        }
        // The cursor must be back at -1 before the recursive call, so that the retry begins at
        // index 0.
        readyCursor = -1;
        //到了最后一个再重置
        if (limited != null) {
            LogUtils.d("zy_ZyTrackAgent_开始重置展示限制");
            DisplayLimiter.getInstance().resetLimit(limited.getPlatformName(), limited.getAdType());
            return getReadyRewardVideo();
        }
        return null;
    }

    AdRewardVideoModels getNotReadyRewardVideo() {
        if (rewardVideos == null) {
            RewardVideoLoader.getInstance().init(BaseAgent.getApp());
            return null;
        }
        // Starts after the model handed out last; beyond size the loop is empty and null is returned.
        notReadyCursor++;
        int size = rewardVideos.size();
        int start = notReadyCursor;
        for (int i = start; i < size; i++) {
            AdRewardVideoModels adVideoModel = rewardVideos.get(i);
            if (adVideoModel == null) continue;
            if (!adVideoModel.isReady()) {
                // Stores the found index, so for example after returning index 2 the next call
                // begins at index 3.
                notReadyCursor = i;
                return adVideoModel;
            }
        }
        return null;
    }

    void resetNotReadyCursor() {
        notReadyCursor = -1;
    }

    /**
     * Empties the list but leaves it non-null, so later getters return null without triggering the
     * loader.
     */
    void clear() {
        readyCursor = -1;
        notReadyCursor = -1;
        if (rewardVideos != null) {
            rewardVideos.clear();
        }
    }
}
