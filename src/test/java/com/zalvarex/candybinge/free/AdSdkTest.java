/*
 * Checks the no-fill toast both from a direct call and from a handler message. Message 2 adds no
 * toast, while message 1 shows the same text again.
 */
package com.zalvarex.candybinge.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The no-fill toast, shown directly and through the handler's message 1.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    @Test
    public void noFillToastShowsDirectlyAndOnMessageOne() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AdSdk sdk = AdSdk.getInstance();

        sdk.showToast();
        assertEquals("广告未填充!", ShadowToast.getTextOfLatestToast());

        // Message 2 shows no toast, so the count stays at 1.
        sdk.handler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());

        // Message 1 shows the no-fill toast a second time.
        sdk.handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("广告未填充!", ShadowToast.getTextOfLatestToast());
    }
}
