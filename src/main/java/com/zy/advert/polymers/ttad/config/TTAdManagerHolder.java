/*
 * Starts the TT SDK on first use and returns its TTAdManager. If the SDK still has no manager
 * after init, the result is null.
 */
package com.zy.advert.polymers.ttad.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * TT SDK 初始化入口：首次使用时以平台 appKey 启动 SDK，返回其 TTAdManager（未能启动时为 null）。
 */
public class TTAdManagerHolder {

    public static TTAdManager getInstance(Context context, String appKey) {
        TTAdManager manager = TTAdSdk.getAdManager();
        // init runs only while no manager exists, so later calls reuse the started SDK.
        if (manager == null) {
            TTAdSdk.init(context, appKey);
            manager = TTAdSdk.getAdManager();
        }
        return manager;
    }
}
