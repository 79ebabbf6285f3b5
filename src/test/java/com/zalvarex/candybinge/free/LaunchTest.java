/*
 * Checks the normal launch. The sigmob splash shows and closes, the game activity hosts the
 * UnityPlayer and becomes the current activity, and no toast appears along the way.
 */
package com.zalvarex.candybinge.free;

import static com.zalvarex.candybinge.free.TestFlow.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher fetches the config, shows the splash ad and hands over to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashShowsAndClosesThenTheGameHostsUnity() {
        LogUtils.setState(true);
        UnityPlayerActivity game = TestFlow.launchToGame();

        assertTrue(logged("sigmob_splash_onAdShow"));
        assertTrue(logged("sigmob_splash_onAdClosed"));
        ViewGroup content = game.findViewById(android.R.id.content);
        // The UnityPlayer is the first child of the content view.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(game, BaseAgent.getCurrentActivity());
        // A toast would mean some ad step reported no fill or an error.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
