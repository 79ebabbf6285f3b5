/*
 * Checks that a splash whose show fails is logged as a show failure, never as shown, and that the
 * launch still reaches the game.
 */
package com.zalvarex.candybinge.free.Ad;

import static com.zalvarex.candybinge.free.TestFlow.logged;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvarex.candybinge.free.TestFlow;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.sigmob.ZySigMobAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The failing splash (LaunchTest runs the one that shows and closes): a splash that fails to
 * show is retried, then closed, and the launch still hands over to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void failedSplashShowClosesAndHandsOverToTheGame() {
        LogUtils.setState(true);
        // Taken as started, the Sigmob SDK is never started: its splash answers "not started".
        ZySigMobAgent.getInstance().setHasInit(true);

        // launchToGame throws unless the splash hands over, so returning at all shows the game was
        // reached.
        TestFlow.launchToGame();

        assertTrue(logged("sigmob_splash_onAdShowFail"));
        assertFalse(logged("sigmob_splash_onAdShow"));
    }
}
