/*
 * Initializes the SigMob SDK at most once per process through one shared instance, which the ad
 * classes call before they load or show. init parses the app id and key from a JSON string, starts
 * the SDK with the application from BaseAgent, and records success in hasInit. Other classes can
 * read that flag, or reset it to force another attempt.
 */
package com.zy.advert.polymers.sigmob;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SigMob初始化代理类
 * 特点：
 * 1. 去重复初始化
 */
public class ZySigMobAgent {
    private final String TAG = "zy_ZySigMobAgent_";

    private static final ZySigMobAgent ourInstance = new ZySigMobAgent();

    public static ZySigMobAgent getInstance() {
        return ourInstance;
    }

    private ZySigMobAgent() {

    }

    private String appId, appKey;
    /**
     * Set true only after startWithOptions returns without throwing. The video ad class resets it
     * when the SDK reports it is not initialized.
     */
    private boolean hasInit;// 是否已经初始化

    public void init(Activity activity, String appInfo) {
        // The activity only gates the call; the SDK is started with the application from
        // BaseAgent.
        if (activity == null) {
            return;
        }
        if (hasInit) {
            return;
        }

        parseAppInfo(appInfo);
        LogUtils.d(TAG + "start init:" + appId + " " + appKey);
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            try {
                WindAds windAds = WindAds.sharedAds();
                boolean isDebug = LogUtils.isOpenDebug();
                windAds.setDebugEnable(isDebug);
                windAds.startWithOptions(BaseAgent.getApp(), new WindAdOptions(appId, appKey));
                setHasInit(true);
                LogUtils.d(TAG + "init success!");
            } catch (Exception e) {
                e.printStackTrace();
                setHasInit(false);
                LogUtils.d(TAG + "init fail:" + e.getMessage());
            }
        } else {
            // A missing id or key leaves hasInit false, so the next init call parses again and
            // retries.
            hasInit = false;
        }
    }

    public boolean isHasInit() {
        return hasInit;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    private void parseAppInfo(String appInfo) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            // 已解析过则不再解析
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(appInfo);
            // optString yields an empty string for a missing key, which init treats as absent; a
            // parse failure leaves earlier values untouched.
            appId = jsonObject.optString("appId");
            appKey = jsonObject.optString("appKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
