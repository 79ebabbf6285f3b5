/*
 * Checks that the rewarded video is missing on the first ask and plays on the second. Unity
 * receives the reward message only after that second ask.
 */
package com.zalvarex.candybinge.free.Ad;

import static com.zalvarex.candybinge.free.TestFlow.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvarex.candybinge.free.TestFlow;
import com.zalvarex.candybinge.free.UnityPlayerActivity;
import com.zy.advert.basics.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rewarded video, from UnityPlayerActivity.showRewardsVideoAd to Unity's reward message.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsVideoAdTest {

    private static final String REWARDED = "SDKManager.OnShowRewardsVideoAdFinished()";

    @Test
    public void noVideoUntilLoadedThenTheVideoPlaysAndRewards() {
        LogUtils.setState(true);
        UnityPlayerActivity game = TestFlow.launchToGame();

        game.showRewardsVideoAd("coins");
        // Nothing is loaded yet, so the debug toast shows instead of a video.
        assertEquals("debug:no video", ShadowToast.getTextOfLatestToast());

        // sigmob has the highest order
        assertTrue(TestFlow.idleUntil(() -> logged("sigmob_rewarded_video_onAdLoad"), 5000));
        // Loading alone sends no reward message.
        assertFalse(TestFlow.unityMessages().contains(REWARDED));

        game.showRewardsVideoAd("coins");
        // The second ask plays the sigmob video, which leads to the reward message.
        assertTrue(TestFlow.idleUntil(() -> TestFlow.unityMessages().contains(REWARDED), 2000));
        assertTrue(logged("sigmob_rewarded_video_onAdShow"));
    }
}
