/*
 * Checks the interstitial's fallback and display. The first ask finds nothing loaded and shows the
 * debug toast. toutiao's load fails, so gdt loads instead. The second ask shows gdt's dialog, and
 * Unity hears the finished message only after the dialog is dismissed.
 */
package com.zalvarex.candybinge.free.Ad;

import static com.zalvarex.candybinge.free.TestFlow.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zalvarex.candybinge.free.TestFlow;
import com.zalvarex.candybinge.free.UnityPlayerActivity;
import com.zy.advert.basics.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The interstitial, from UnityPlayerActivity.showInterstitialAd to Unity's message.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    private static final String FINISHED = "SDKManager.OnShowInterstitialFinished()";

    @Test
    public void failedLoadMovesOnToTheNextModelWhichShowsAndCloses() {
        LogUtils.setState(true);
        UnityPlayerActivity game = TestFlow.launchToGame();

        // Nothing is loaded before the first ask: the debug toast, and the loads start.
        game.showInterstitialAd("level");
        assertEquals("debug:no interstitial", ShadowToast.getTextOfLatestToast());

        // toutiao (order 10) has an empty placement id: its load fails and gdt (order 9) loads.
        assertTrue(TestFlow.idleUntil(() -> logged("gdt_interstitial_onAdLoad"), 5000));
        assertTrue(logged("toutiao_interstitial_onAdLoadFail"));

        // Second ask: the gdt interstitial is now ready and is shown.
        game.showInterstitialAd("level");
        assertTrue(TestFlow.idleUntil(() -> logged("gdt_interstitial_onAdShow"), 2000));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the dialog is still open, Unity has not been told the interstitial finished.
        assertFalse(TestFlow.unityMessages().contains(FINISHED));

        // Closing the ad is what sends the finished message.
        ad.dismiss();
        assertTrue(TestFlow.idleUntil(() -> TestFlow.unityMessages().contains(FINISHED), 2000));
    }
}
