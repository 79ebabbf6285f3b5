/*
 * Checks that SDKAgent's UMeng tracking, by event name alone and with a value map, leaves events
 * in UMeng's store. An AppsFlyer tracking call must leave nothing there.
 */
package com.zy.advert.polymers.polymer.wrapper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.zalvarex.candybinge.free.TestFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The SDK's tracking calls reach UMeng; AppsFlyer is not in this app.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKAgentUmTest {

    @Test
    public void trackByUmReachesUmengInBothForms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tracking calls sit between onResume and onPause of the same activity, and the store
        // is read through that activity.
        MobclickAgent.onResume(activity);

        SDKAgent.trackByUm(activity, "shop_open");
        SDKAgent.trackByUm(activity, "shop_buy", Collections.<String, Object>singletonMap("item", "gems"));
        SDKAgent.trackByAppsFly(activity, "af_shop_open");
        MobclickAgent.onPause(activity);

        // Waits for the event sent with a map, then checks the plain one without waiting. The
        // AppsFlyer event must not reach UMeng.
        assertTrue(TestFlow.idleUntil(() -> TestFlow.storedUmEvents(activity).contains("shop_buy"), 3000));
        assertTrue(TestFlow.storedUmEvents(activity).contains("shop_open"));
        assertFalse(TestFlow.storedUmEvents(activity).contains("af_shop_open"));
    }
}
