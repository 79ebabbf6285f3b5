/*
 * Starts the SDKs of ad platforms listed in the main configuration for the given activity.
 * initPlatforms obtains the config through ConfigManager, which may load it from local cache, and
 * gives up on a null activity, a missing config or an empty platform list. initPlatformList then
 * walks the entries. In the shown code, only an entry named "sigmob" that AgentRegistry reports as
 * an ad agent is initialised, using the app key from its entry.
 */
package com.zy.advert.polymers.polymer.init;

import android.app.Activity;

import com.zy.advert.basics.configs.adconfigbean.ZyConfigAdBean;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigBean;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.container.AgentRegistry;
import com.zy.advert.polymers.sigmob.ZySigMobAgent;

import java.util.ArrayList;

public class AdPlatformInitializer {
    private final String logTag = "zy_ZyInitAdPlatform_";
    private static final AdPlatformInitializer INSTANCE = new AdPlatformInitializer();

    private AdPlatformInitializer() {
    }

    public static AdPlatformInitializer getInstance() {
        return INSTANCE;
    }

    public void initPlatforms(Activity activity) {
        if (activity == null) {
            return;
        }
        ZyConfigBean zyConfigBean = ConfigManager.getInstance().getConfig(activity);
        if (zyConfigBean == null) {
            return;
        }
        ArrayList<ZyConfigAdBean> configs = zyConfigBean.getData().getAdinfo();
        if (configs == null || configs.size() <= 0) {
            return;
        }
        initPlatformList(activity, configs);
    }

    private void initPlatformList(Activity activity, ArrayList<ZyConfigAdBean> configs) {
        for (ZyConfigAdBean config : configs) {
            String name = config.getAdname();
            String appkey = config.getAppkey();
            LogUtils.d(logTag + "config platform:" + name);
            // Both the name match and the registry check are needed to start the platform; entries
            // with any other name are only logged.
            if ("sigmob".equals(name) && AgentRegistry
                    .isAdAgent("sigmob")) {
                ZySigMobAgent.getInstance().init(activity, appkey);
            }
        }
    }
}
