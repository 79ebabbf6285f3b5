/*
 * Drives UmAgent's init, page and event calls and checks their effect on the UMeng package. It
 * looks at UMeng's page collection mode and debug log flag, its stored events and session, and the
 * push stub's log lines. Init is tried in its five- and six-argument forms. The test sets a known
 * state just before each init call and measures that call's effect against it.
 */
package com.zy.utils.um;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zalvarex.candybinge.free.TestFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * UmAgent's calls reach the real UMeng package.
 */
@RunWith(RobolectricTestRunner.class)
public class UmAgentTest {

    @Test
    public void initConfiguresUmengOnlyWithKeyAndChannel() {
        Application app = RuntimeEnvironment.getApplication();
        UmAgent um = UmAgent.getInstance();
        // Known starting values, so any change seen below can only come from init.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);

        // The first call lacks an app key and the second lacks a channel. Neither may change page
        // mode or the debug log, and each logs "appKey or channel is null" once under the "zy_"
        // tag, hence the count of 2.
        um.init(app, "", "", "50002", true);
        um.init(app, "um-key", "", "", true, true);
        assertEquals(MobclickAgent.PageMode.AUTO, UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION);
        assertFalse(UMConfigure.isDebugLog());
        assertEquals(2, ShadowLog.getLogsForTag("zy_").stream()
                .filter(item -> item.msg.endsWith("appKey or channel is null")).count());

        // With a key and a channel, page collection switches to LEGACY_MANUAL and the debug log
        // follows the flag, here true.
        um.init(app, "um-key", "", "50002", true);
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION);
        assertTrue(UMConfigure.isDebugLog());

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // No push log yet, because none of the calls so far gave a message key.
        assertTrue(ShadowLog.getLogsForTag("UmPush").isEmpty());
        // With a message key, push is started. With the last argument false, the debug log stays
        // off.
        um.init(app, "um-key", "um-msg-key", "50002", true, false);
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION);
        assertFalse(UMConfigure.isDebugLog());
        // Push starts with a message key; the six-argument init's flag can also turn it off.
        um.init(app, "um-key", "um-msg-key", "50002", false, false);
        um.onCreate(app);
        um.init(app, "um-key", "um-msg-key", "50002", true);
        um.onCreate(app);
        // The push stub logs init with the package name and onCreate with the context's class
        // name. The expected list holds init twice, once for each call with a message key whose
        // push was not turned off. It holds a single onCreate, because the stub logs onCreate only
        // when the last push init was given a log flag that is on.
        String init = "init " + app.getPackageName();
        assertEquals(List.of(init, init, "onCreate " + app.getClass().getSimpleName()),
                ShadowLog.getLogsForTag("UmPush").stream().map(item -> item.msg).collect(Collectors.toList()));
    }

    /**
     * Events sent between onResume and onPause of one page must be stored by UMeng, except the one
     * with an empty platform, and a session must have begun.
     */
    @Test
    public void eventsAndPagesReachUmeng() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UmAgent um = UmAgent.getInstance();
        Map<String, Object> value = new HashMap<>();
        value.put("level", 3);

        um.onResume(activity, "Menu");
        um.trackEvent(activity, "menu_open");
        um.trackEvent(activity, "gdt", "banner", "show_5", "1");
        // An empty platform name is expected to keep this event out of UMeng's store.
        um.trackEvent(activity, "", "banner", "no_platform", "1");
        um.trackEvent(activity, "level_done", value);
        um.onPause(activity, "Menu");

        // Waits for the map event, then reads the store once to check the rest.
        assertTrue(TestFlow.idleUntil(() -> TestFlow.storedUmEvents(activity).contains("level_done"), 3000));
        List<String> stored = TestFlow.storedUmEvents(activity);
        assertTrue(stored.contains("menu_open"));
        assertTrue(stored.contains("show_5"));
        assertFalse(stored.contains("no_platform"));
        assertTrue(TestFlow.umSessionStarted(activity));
    }
}
