/*
 * Drives the banner through the game activity and checks where its container sits and how hiding
 * works. A second test checks AppUtils.removeParentView on plain views.
 */
package com.zalvarex.candybinge.free.Ad;

import static com.zalvarex.candybinge.free.TestFlow.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalvarex.candybinge.free.TestFlow;
import com.zalvarex.candybinge.free.UnityPlayerActivity;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The banner, from UnityPlayerActivity.showBannerAd to Unity's message, hidden and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    private static final String SHOWN = "SDKManager.OnShowBannerAdFinished()";

    @Test
    public void bannerShowsAtTheBottomHidesAndShowsAgain() {
        LogUtils.setState(true);
        UnityPlayerActivity game = TestFlow.launchToGame();

        // The first ask only starts loading; nothing is ready to show yet.
        game.showBannerAd("home");
        // gdt has the highest order
        assertTrue(TestFlow.idleUntil(() -> logged("gdt_banner_onAdLoad"), 5000));

        // The second ask shows the loaded banner, and Unity is told.
        game.showBannerAd("home");
        assertTrue(TestFlow.idleUntil(() -> TestFlow.unityMessages().contains(SHOWN), 2000));
        ViewGroup content = game.findViewById(android.R.id.content);
        // The container is taken as the last child of the content view, meaning the one added most
        // recently.
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Only the vertical bits are compared, so the horizontal gravity may be anything.
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // Exactly one banner view is inside the container.
        assertEquals(1, container.getChildCount());

        ZyBannerAd.hiddenBanner();
        assertEquals(View.GONE, container.getVisibility());
        // Showing again after hiding makes the container visible at once, with no looper run in
        // between.
        game.showBannerAd("home");
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void movingTheBannerViewLeavesItsOldParentsOtherViews() {
        Context app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        View other = new View(app);
        View banner = new View(app);
        parent.addView(other);
        parent.addView(banner);
        // Only the banner leaves the parent; its sibling stays, now at index 0.
        AppUtils.removeParentView(banner);
        assertNull(banner.getParent());
        assertEquals(1, parent.getChildCount());
        assertSame(other, parent.getChildAt(0));
    }
}
