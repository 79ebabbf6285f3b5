/*
 * Builds, once at class load, two lists of optional SDK keys, adding a key for each fixed class
 * name that AppUtils.hasClass reports as present. Both lookups then only read these lists, so the
 * answers reflect what was packaged into the app and cannot change while it runs. Ad-network keys
 * and other-SDK keys live in separate lists, so a key is found only through the method for its own
 * list.
 */
package com.zy.advert.polymers.polymer.container;

import android.text.TextUtils;

import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;

import java.util.ArrayList;

/**
 * @describe 记录当前集成的第三方SDK（按对应类是否存在判断）。
 */
public class AgentRegistry {

    /**
     * 已集成的广告Agent SDK。
     */
    private static ArrayList<String> adAgents = new ArrayList<>(5);

    /**
     * 已集成的其他（非广告）SDK。
     */
    private static ArrayList<String> otherAgents = new ArrayList<>(4);

    static {
        // Each check is independent, so the list order follows the order of these checks, and a
        // missing class just leaves its key out.
        if (AppUtils.hasClass("com.zy.advert.polymers.gdt.ZyGdtAgent")) {
            LogUtils.d("zy_integration_gdt");
            adAgents.add("gdt");
        }
        if (AppUtils.hasClass("com.zy.advert.polymers.ttad.ZyTTAgent")) {
            LogUtils.d("zy_integration_ttad");
            adAgents.add("toutiao");
        }
        if (AppUtils.hasClass("com.zy.advert.polymers.sigmob.ZySigMobAgent")) {
            LogUtils.d("zy_integration_sigMob");
            adAgents.add("sigmob");
        }
        if (AppUtils.hasClass("com.ads.advertsdk.utils.umpush.UmPushAgent")) {
            LogUtils.d("zy_integration_um push");
            otherAgents.add("umPush");
        }
        if (AppUtils.hasClass("com.zy.utils.um.UmAgent")) {
            LogUtils.d("zy_integration_um");
            otherAgents.add("um");
        }
        if (AppUtils.hasClass("com.zy.domestic.DomesticAgent")) {
            LogUtils.d("zy_integration_domestic util");
            otherAgents.add("domesticUtil");
        }
        if (AppUtils.hasClass("com.ads.advertsdk.utils.appfly.AppFlyAgent")) {
            LogUtils.d("zy_integration_appFly");
            otherAgents.add("appFly");
        }
    }


    /***
     * 是否注册的AdAgent
     */
    public static boolean isAdAgent(String trafficKey) {
        // Null or empty keys return false without searching; otherwise the match is exact and
        // case-sensitive, e.g. "gdt" matches but "GDT" does not.
        if (TextUtils.isEmpty(trafficKey)) {
            return false;
        }
        return adAgents.contains(trafficKey);
    }

    /**
     * 是否注册的其他SDK
     */
    public static boolean isOtherAgent(String trafficKey) {
        // Same rule as isAdAgent, but only the non-ad keys such as "umPush" or "appFly" can match
        // here.
        if (TextUtils.isEmpty(trafficKey)) {
            return false;
        }
        return otherAgents.contains(trafficKey);
    }

}
