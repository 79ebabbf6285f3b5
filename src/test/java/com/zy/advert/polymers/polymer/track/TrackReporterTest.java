package com.zy.advert.polymers.polymer.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zalvarex.candybinge.free.TestFlow;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.polymers.polymer.ads.InterstitialAd;
import com.zy.advert.polymers.polymer.cache.AdModelCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adserver.AdServer;

/**
 * Job 9: a model's ad event goes to UMeng and is uploaded to the ad server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrackReporterTest.ShadowMobclickAgent.class)
public class TrackReporterTest {

    /** Keeps what reaches UMeng's event call. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String eventId, Map<String, String> attributes) {
            events.add(eventId + attributes);
        }
    }

    @Test
    public void aLoadedAdReachesUmengAndTheServer() {
        AdServer server = TestFlow.startServer();
        BaseAgent.onCreate(Robolectric.buildActivity(Activity.class).setup().get());
        ADInterstitialModels model = new ADInterstitialModels() {
            @Override
            public boolean isReady() {
                return isReady;
            }

            @Override
            public void loadAd(Activity activity) {
                onAdStartLoad();
                onAdLoad();
            }
        };
        model.setPlatformName("gdt");
        model.setAdType("interstitial");
        model.setSubKey("gdt-inters-1");
        AdModelCache.getInstance().add(model, 1);

        InterstitialAd.getInstance().hasAd();

        assertTrue(TestFlow.idleUntil(() -> server.uploads().stream()
                .anyMatch(upload -> "fetch_1".equals(upload.get("event_name"))), 5000));
        Map<String, String> upload = server.uploads().stream()
                .filter(u -> "fetch_1".equals(u.get("event_name"))).findFirst().get();
        assertEquals("gdt", upload.get("ad_platform"));
        assertEquals("2", upload.get("ad_type"));
        assertEquals("2", upload.get("event_type"));
        assertEquals("gdt-inters-1", upload.get("placement_id"));
        assertTrue(ShadowMobclickAgent.events.contains("fetch_1{gdt=interstitial}"));
    }
}
