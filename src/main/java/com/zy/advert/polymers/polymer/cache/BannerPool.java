/*
 * Holds a single shared, ordered list of banner models that callers fill with cache and then
 * search with two independent cursors. getReadyBanner returns the first model that reports ready,
 * and getNotReadyBanner walks forward through models that are not ready so they can be handed out
 * for loading. Before anything has been cached, both getters start the banner config init and
 * return null. clear empties the list and rewinds both cursors.
 */
package com.zy.advert.polymers.polymer.cache;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.init.BannerConfigManager;

import java.util.ArrayList;

public class BannerPool {
    private final String logTag = "zy_ZyBannerPool_";
    private static final BannerPool instance = new BannerPool();

    private BannerPool() {
    }

    public static BannerPool getInstance() {
        return instance;
    }

    //下次取出需要加1
    private int readyCursor = -1;
    //下次取出需要加1
    private int loadCursor = -1;
    /**
     * Created lazily by the first cache call, with poolSize as its initial capacity. A null list
     * is what tells the getters that nothing is configured yet.
     */
    private static ArrayList<ADBannerModels> banners;
    /**
     * Counts cache calls for logging only. clear does not reset it, so after a clear and a refill
     * it keeps growing.
     */
    int cachedCount = 0;
    /**
     * Appends in call order, and order decides search priority. Duplicates and nulls are accepted,
     * and the getters skip nulls.
     */
    void cache(ADBannerModels bannerModels, int poolSize) {
        if (banners == null) {
            banners = new ArrayList<>(poolSize);
        }
        cachedCount++;
        LogUtils.d(logTag + "cache banner:" + cachedCount);
        banners.add(bannerModels);
    }

    ADBannerModels getReadyBanner() {
        if (banners == null) {
            BannerConfigManager.getInstance().init(BaseAgent.getApp());
            return null;
        }
        // readyCursor is -1 on every entry, because each exit sets it back, so every search starts
        // at index 0. For example, with [not ready, ready, ready] the call returns index 1.
        readyCursor++;
        int size = banners.size();
        // Wraps to 0 when the list is empty. With size 0 the loop then does not run, and null is
        // returned.
        if (readyCursor >= size) readyCursor = 0;
        int start = readyCursor;
        for (int i = start; i < size; i++) {
            ADBannerModels bannerModels = banners.get(i);
            if (bannerModels != null && bannerModels.isReady()) {
                readyCursor = -1;
                return bannerModels;
            }
        }
        readyCursor = -1;
        return null;
    }

    ADBannerModels getNotReadyBanner() {
        if (banners == null) {
            BannerConfigManager.getInstance().init(BaseAgent.getApp());
            return null;
        }
        // Starts after the model handed out last. Past the last index it gives null until
        // resetLoadCursor or clear.
        loadCursor++;
        int size = banners.size();
        LogUtils.d("zy_ZyTrackAgent_load:" + loadCursor + " size:" + banners.size());
        if (loadCursor >= size) return null;
        int start = loadCursor;
        for (int i = start; i < size; i++) {
            ADBannerModels bannerModels = banners.get(i);
            if (bannerModels != null && !bannerModels.isReady()) {
                // Records the index found so the next call resumes after it. For example, with
                // [ready, not ready, not ready] successive calls return index 1, then index 2,
                // then null.
                loadCursor = i;
                return bannerModels;
            }
        }
        return null;
    }

    /**
     * Rewinds the not-ready scan to index 0 without touching the list.
     */
    void resetLoadCursor() {
        loadCursor = -1;
    }

    void clear() {
        loadCursor = -1;
        readyCursor = -1;
        if (banners != null) banners.clear();
    }

}
