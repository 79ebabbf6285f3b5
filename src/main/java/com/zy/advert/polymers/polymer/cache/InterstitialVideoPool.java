/*
 * Keeps a single shared, ordered list of full-screen video models, using the same two-cursor
 * scheme as the interstitial pool. getReadyVideo returns the first ready model that DisplayLimiter
 * does not limit. When only limited ready models exist, it resets the limit for the last one
 * scanned and searches again from the start. getNotReadyVideo steps forward through models that
 * are not ready until resetNotReadyCursor or clear rewinds it. Before the first cache call, both
 * getters trigger IntersVideoConfig to load and return null.
 */
package com.zy.advert.polymers.polymer.cache;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.init.IntersVideoConfig;
import com.zy.advert.polymers.polymer.limit.DisplayLimiter;

import java.util.ArrayList;

public class InterstitialVideoPool {
    private final String logTag = "zy_ZyIntersVideoPool_";
    private static final InterstitialVideoPool instance = new InterstitialVideoPool();
    private InterstitialVideoPool() {
    }
    public static InterstitialVideoPool getInstance() {
        return instance;
    }
    //下次取出需要加1
    private int notReadyCursor = -1;
    //下次取出需要加1
    private int readyCursor = -1;
    /**
     * Built lazily by cache, and null until then.
     */
    private static ArrayList<ADInterstitialModels> videos;
    void cache(ADInterstitialModels interstitialModels, int poolSize) {
        if (videos == null) {
            videos = new ArrayList<>(poolSize);
        }
        videos.add(interstitialModels);
    }

    ADInterstitialModels getReadyVideo() {
        if (videos == null) {
            IntersVideoConfig.getInstance().loadConfigIfEmpty(BaseAgent.getApp());
            return null;
        }
        // Always moves from -1 to 0, since every exit below resets readyCursor.
        readyCursor++;
        int size = videos.size();
        if (readyCursor >= size) {
            readyCursor = 0;
        }
        int start = readyCursor;
        ADInterstitialModels limited = null;
        for (int i = start; i < size; i++) {
            ADInterstitialModels interModels = videos.get(i);
            if (interModels == null) continue;
            if (interModels.isReady()) {
                if (!DisplayLimiter.getInstance().isLimited(interModels.getPlatformName(), interModels.getAdType())) {
                    readyCursor = -1;
                    return interModels;
                } else {
                    LogUtils.d("zy_ZyTrackAgent_开始重置全屏视频展示限制：" + i + " readyIndex:" + readyCursor);
                    // Keeps overwriting, so after the loop this is the last limited ready model in
                    // list order.
                    limited = interModels;
                }
            }
        }
        readyCursor = -1;
        //到了最后一个再重置
        if (limited != null) {
            LogUtils.d("zy_ZyTrackAgent_开始重置展示限制");
            DisplayLimiter.getInstance().resetLimit(limited.getPlatformName(), limited.getAdType());
            // The retry scans from index 0 again, because readyCursor was reset just above.
            return getReadyVideo();
        }
        return null;
    }

    ADInterstitialModels getNotReadyVideo() {
        if (videos == null) {
            IntersVideoConfig.getInstance().loadConfigIfEmpty(BaseAgent.getApp());
            return null;
        }
        // Starts one past the model handed out last. Past the end, the loop is empty and null
        // comes back.
        notReadyCursor++;
        int size = videos.size();
        int start = notReadyCursor;
        for (int i = start; i < size; i++) {
            ADInterstitialModels adVideoModel = videos.get(i);
            if (adVideoModel == null) continue;
            if (!adVideoModel.isReady()) {
                notReadyCursor = i;
                return adVideoModel;
            }
        }
        return null;
    }

    void resetNotReadyCursor() {
        notReadyCursor = -1;
    }

    void clear() {
        readyCursor = -1;
        notReadyCursor = -1;
        if (videos != null) {
            videos.clear();
        }
    }
}
