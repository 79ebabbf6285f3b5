/*
 * Returns the Google advertising id held in memory or, failing that, reads it from the local Cache
 * under "googleAdId". A non-empty read is kept and returned from memory afterwards, while an empty
 * one is read again on the next call.
 */
package com.zy.advert.polymers.polymer.init;

import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.basics.utils.Cache;

public class GoogleAdIdManager {
    private final String logTag = "Zy_GoogleAdId_";
    private static final GoogleAdIdManager INSTANCE = new GoogleAdIdManager();
    private String adId;

    private GoogleAdIdManager() {
    }

    public static GoogleAdIdManager getInstance() {
        return INSTANCE;
    }

    public String getAdId(Context context) {
        if (!TextUtils.isEmpty(adId)) {
            return adId;
        }
        adId = Cache.getInstance(context).get("googleAdId");
        if (!TextUtils.isEmpty(adId)) {
            return adId;
        }
        return adId;
    }
}
