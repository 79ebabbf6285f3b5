/*
 * Checks that UMeng's session starts with the game activity and that a custom event from
 * setAnalytics ends up stored once the activity pauses.
 */
package com.zalvarex.candybinge.free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's analytics call and its session reach UMeng's MobclickAgent.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void unityAnalyticsAndTheGameSessionReachUmeng() {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class);
        // No session exists before the activity is set up.
        assertFalse(TestFlow.umSessionStarted(game.get()));
        game.setup();
        assertTrue(TestFlow.idleUntil(() -> TestFlow.umSessionStarted(game.get()), 3000));

        game.get().setAnalytics("level_1_start");
        // Pausing ends the session, which is when the event is written to UMeng's store.
        game.pause();

        assertTrue(TestFlow.idleUntil(() -> TestFlow.storedUmEvents(game.get()).contains("level_1_start"), 3000));
    }
}
