/*
 * Keeps one shared map from ad type to the last platform: record writes it after a show, isLimited
 * compares against it, and resetLimit clears it.
 */
package com.zy.advert.polymers.polymer.limit;

import android.text.TextUtils;

import com.zy.advert.basics.configs.TrackInfoBean;
import com.zy.advert.basics.utils.LogUtils;

import java.util.HashMap;

/**
 * 展示限制：同一类型的广告，刚展示过的平台下次让位于其他已就绪的平台
 */
public class DisplayLimiter {
    private final String logTag = "zy_ZyDisplayLimiter_";
    private static final DisplayLimiter INSTANCE = new DisplayLimiter();

    /**
     * Ad type -> the platform that showed that type last.
     */
    private final HashMap<String, String> lastShown = new HashMap<>(4);

    private DisplayLimiter() {
    }

    public static DisplayLimiter getInstance() {
        return INSTANCE;
    }

    /**
     * 记录一次展示
     */
    public void record(TrackInfoBean info) {
        // A missing type is dropped, but a null platform is stored and then matches no platform in
        // isLimited.
        if (info == null || TextUtils.isEmpty(info.getAdType())) {
            return;
        }
        LogUtils.d(logTag + "record:" + info.getAdPlatform() + " " + info.getAdType());
        lastShown.put(info.getAdType(), info.getAdPlatform());
    }

    public boolean isLimited(String platform, String adType) {
        // E.g. after record of platform A for type video, isLimited(A, video) is true and
        // isLimited(B, video) is false; an empty platform is never limited.
        return !TextUtils.isEmpty(platform) && platform.equals(lastShown.get(adType));
    }

    /**
     * 解除限制
     */
    public void resetLimit(String platform, String adType) {
        if (isLimited(platform, adType)) {
            lastShown.remove(adType);
        }
    }
}
