/*
 * Checks DomesticAgent.checkPermission against permissions granted through Robolectric's
 * application shadow, and the permission prompt that SplashActivity raises on launch. The launch
 * test answers the prompt twice. The first answer carries a request code that is not the prompt's
 * and must start nothing. The second, given through TestFlow, is a denial, after which the game
 * activity must still start.
 */
package com.zy.domestic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.zalvarex.candybinge.free.SplashActivity;
import com.zalvarex.candybinge.free.TestFlow;
import com.zalvarex.candybinge.free.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The runtime permission prompt of the launch: what is checked and how its answer goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class DomesticAgentTest {

    /**
     * A null list stands for a default set that, as the asserts show, holds READ_PHONE_STATE and
     * WRITE_EXTERNAL_STORAGE. With only the first granted the check fails; with both granted it
     * passes. A list that is given is checked on its own, so phone state alone is enough for it.
     */
    @Test
    public void checkPermissionNeedsEveryRuntimePermission() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(DomesticAgent.checkPermission(app, null));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(DomesticAgent.checkPermission(app, null));
        assertTrue(DomesticAgent.checkPermission(app, new String[]{Manifest.permission.READ_PHONE_STATE}));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(DomesticAgent.checkPermission(app, null));
    }

    @Test
    public void aDeniedAnswerStillGoesOnToTheGame() {
        TestFlow.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The prompt asks for both permissions, phone state first.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Taken off the queue so the later peeks can only see an activity started after the
        // prompt.
        shadow.getNextStartedActivity(); // the prompt itself

        // Another request's answer is not this prompt's; the config and its 3 s timeout wait too.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        splash.onRequestPermissionsResult(request.requestCode + 1, request.requestedPermissions, denied);
        // The 3.5 s wait outlasts that timeout, so an activity started by the timeout alone would
        // show up here.
        TestFlow.idleUntil(() -> false, 3500);
        assertNull(shadow.peekNextStartedActivity());

        TestFlow.answerPermissions(splash, false);
        // Up to 15 s is allowed for the config and the activity start that follow the denial.
        assertTrue(TestFlow.idleUntil(() -> shadow.peekNextStartedActivity() != null, 15000));
        assertEquals(UnityPlayerActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
