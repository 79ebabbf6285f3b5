/*
 * Keeps a single shared, ordered list of interstitial models and hands them out through two
 * cursors. getReadyInterstitial looks for a ready model that DisplayLimiter does not limit. If
 * every ready model is limited, it resets the limit for the last one seen and runs the search
 * again. getNotReadyInterstitial walks forward through models that are not ready, and
 * resetNotReadyCursor rewinds that walk. Before anything is cached, both getters ask IntersConfig
 * to load its config and return null.
 */
package com.zy.advert.polymers.polymer.cache;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.init.IntersConfig;
import com.zy.advert.polymers.polymer.limit.DisplayLimiter;

import java.util.ArrayList;

public class InterstitialPool {
    private final String logTag="zy_ZyIntersPool_";
    private static final InterstitialPool instance = new InterstitialPool();
    private InterstitialPool() {
    }
    public static InterstitialPool getInstance() {
        return instance;
    }
    private String platform;
    //下次取出需要加1
    private int notReadyCursor = -1;
    //下次取出需要加1
    private int readyCursor = -1;
    /**
     * Created lazily by the first cache call. Insertion order is search priority.
     */
    private static ArrayList<ADInterstitialModels> interstitials;
    void cache(ADInterstitialModels models, int poolSize) {
        if (interstitials == null) {
            interstitials = new ArrayList<>(poolSize);
        }
        interstitials.add(models);
    }

    ADInterstitialModels getReadyInterstitial() {
        if (interstitials == null) {
            IntersConfig.getInstance().loadConfigIfEmpty(BaseAgent.getApp());
            return null;
        }
        readyCursor++;
        int size = interstitials.size();
        if (readyCursor >= size) {
            readyCursor = 0;
        }
        int start = readyCursor;
        // Holds the last ready but limited model in scan order, since each later match overwrites
        // it.
        ADInterstitialModels limited = null;
        for (int i = start; i < size; i++) {
            ADInterstitialModels interModels = interstitials.get(i);
            if (interModels == null) continue;
            if (interModels.isReady()) {
                if (!DisplayLimiter.getInstance().isLimited(interModels.getPlatformName(), interModels.getAdType())) {
                    readyCursor = -1;
                    return interModels;
                } else {
                    LogUtils.d("zy_ZyTrackAgent_开始重置插屏展示限制：" + i + " readyIndex:" + readyCursor);
                    limited = interModels;
                }
            }
        }
        // Setting the cursor back here makes the recursive retry below start again at index 0.
        readyCursor = -1;
        //到了最后一个再重置
        if (limited != null) {
            LogUtils.d("zy_ZyTrackAgent_开始重置展示限制");
            // The limit is reset only for the platform name and ad type of that one model. Models
            // that are ready and limited under other keys stay limited.
            DisplayLimiter.getInstance().resetLimit(limited.getPlatformName(), limited.getAdType());
            return getReadyInterstitial();
        }
        return null;
    }

    ADInterstitialModels getNotReadyInterstitial() {
        if (interstitials == null) {
            IntersConfig.getInstance().loadConfigIfEmpty(BaseAgent.getApp());
            return null;
        }
        // There is no bound check. Once the cursor passes the end, the loop does not run and null
        // is returned, and each further call pushes the cursor further until resetNotReadyCursor
        // or clear.
        notReadyCursor++;
        int size = interstitials.size();
        int start = notReadyCursor;
        for (int i = start; i < size; i++) {
            ADInterstitialModels interModels = interstitials.get(i);
            if (interModels == null) {
                continue;
            }
            if (!interModels.isReady()) {
                // Remembers the index found so the next call starts just after it.
                notReadyCursor = i;
                return interModels;
            }
        }
        return null;
    }

    void resetNotReadyCursor() {
        notReadyCursor = -1;
    }

    void clear() {
        // Also drops the stored platform, along with the cursors and the list contents.
        platform = null;
        readyCursor = -1;
        notReadyCursor = -1;
        if (interstitials != null) {
            interstitials.clear();
        }
    }
}
