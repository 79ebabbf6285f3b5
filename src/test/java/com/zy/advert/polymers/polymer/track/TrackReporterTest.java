/*
 * Launches the app to the game screen with the local ad server running, then checks the splash
 * ad's events. Load, show and close must each be uploaded to the server with the sigmob platform
 * and the splash placement, and a launch event must be uploaded too. Show and close must also be
 * stored by UMeng.
 */
package com.zy.advert.polymers.polymer.track;

import static org.junit.Assert.assertTrue;

import com.zalvarex.candybinge.free.TestFlow;
import com.zalvarex.candybinge.free.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import adserver.AdServer;

/**
 * Each ad event of a model goes to UMeng and is uploaded to the ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackReporterTest {

    /**
     * True when any upload carries this event name and ad type code together with the sigmob
     * platform and the placement "sm-splash-1".
     */
    private static boolean uploaded(AdServer server, String event, String adTypeCode) {
        for (Map<String, String> upload : server.uploads()) {
            if (event.equals(upload.get("event_name")) && adTypeCode.equals(upload.get("ad_type"))
                    && "sigmob".equals(upload.get("ad_platform"))
                    && "sm-splash-1".equals(upload.get("placement_id"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theSplashEventsReachUmengAndTheServer() {
        UnityPlayerActivity game = TestFlow.launchToGame();
        AdServer server = TestFlow.startServer();

        // Only the close upload is waited for. Load and show are then checked without waiting,
        // since they are expected to be uploaded before it.
        assertTrue(TestFlow.idleUntil(() -> uploaded(server, "close_1", "6"), 5000));
        assertTrue(uploaded(server, "load_1", "6"));
        assertTrue(uploaded(server, "show_1", "6"));
        assertTrue(server.uploads().stream().anyMatch(u -> "launch".equals(u.get("event_name"))));
        // UMeng's stored events get their own wait of up to three seconds.
        assertTrue(TestFlow.idleUntil(() -> TestFlow.storedUmEvents(game).contains("show_1"), 3000));
        assertTrue(TestFlow.storedUmEvents(game).contains("close_1"));
    }
}
