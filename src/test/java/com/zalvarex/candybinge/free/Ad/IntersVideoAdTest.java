/*
 * Checks that the first ask for the full-screen video only starts loading and the second plays it.
 * Unity should receive exactly one more finished message.
 */
package com.zalvarex.candybinge.free.Ad;

import static com.zalvarex.candybinge.free.TestFlow.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvarex.candybinge.free.TestFlow;
import com.zalvarex.candybinge.free.UnityPlayerActivity;
import com.zy.advert.basics.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The full-screen video, from UnityPlayerActivity.showIntersVideoAd to Unity's message.
 */
@RunWith(RobolectricTestRunner.class)
public class IntersVideoAdTest {

    private static final String FINISHED = "SDKManager.OnShowIntersVideoAdFinished()";

    private static int finishedCount() {
        return Collections.frequency(TestFlow.unityMessages(), FINISHED);
    }

    @Test
    public void videoLoadsOnTheFirstAskThenPlaysAndCloses() {
        LogUtils.setState(true);
        UnityPlayerActivity game = TestFlow.launchToGame();
        // The splash's own events also reach this listener, so messages are counted from here.
        int before = finishedCount();

        // First ask: the video is not loaded yet, so this only starts the load.
        game.showIntersVideoAd();
        // sigmob has the highest order
        assertTrue(TestFlow.idleUntil(() -> logged("sigmob_fullscreen_video_onAdLoad"), 5000));
        // Loading alone sends no finished message.
        assertEquals(before, finishedCount());

        game.showIntersVideoAd();
        // Exactly one more finished message after the video plays.
        assertTrue(TestFlow.idleUntil(() -> finishedCount() == before + 1, 2000));
        assertTrue(logged("sigmob_fullscreen_video_onAdShow"));
    }
}
