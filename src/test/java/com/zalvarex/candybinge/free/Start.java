/*
 * Runs the full launch flow as a printout rather than a check. It prints the SDK's ad event,
 * config and permission log lines, whether the main config is present, which activity is in front,
 * and each message sent to Unity. It only fails if launchToGame throws.
 */
package com.zalvarex.candybinge.free;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.init.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): App and SplashActivity under Robolectric, the stand-in ad server
 * behind the SDK, the permission prompt answered, the main looper run until the game is in front.
 * It prints what the SDK logged on the way and what the game was told.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        LogUtils.setState(true);
        System.out.println("App created: " + RuntimeEnvironment.getApplication().getClass().getName());
        UnityPlayerActivity game = TestFlow.launchToGame();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zy_")) {
            String msg = item.msg;
            // Only ad event, config and permission lines are printed; other SDK log lines are
            // skipped.
            if (msg.contains("_onAd") || msg.contains("config") || msg.contains("permission")) {
                System.out.println("  sdk: " + msg);
            }
        }
        // Prints true when ConfigManager holds a config for the game activity.
        System.out.println("Main config fetched: "
                + (ConfigManager.getInstance().getConfig(game) != null));
        System.out.println("In front: " + BaseAgent.getCurrentActivity().getClass().getName());
        for (String message : TestFlow.unityMessages()) {
            System.out.println("  unity: " + message);
        }
    }
}
