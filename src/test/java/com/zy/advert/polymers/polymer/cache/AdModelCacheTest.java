/*
 * Checks the pick rules of the ad model cache and the splash retry. It uses fake models whose
 * readiness is fixed by overriding isReady, so no ad SDK has to load anything. Models go into the
 * AdModelCache singleton, and a show is recorded through the DisplayLimiter singleton with the
 * model's track info. The next getter call is expected to react to that record. The splash test
 * drives SplashAdManager through prepareSplash and then showSplash, and learns which models were
 * shown from a list the fake models fill.
 */
package com.zy.advert.polymers.polymer.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.polymers.polymer.ads.SplashAdManager;
import com.zy.advert.polymers.polymer.limit.DisplayLimiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the pools rest on: a shown platform gives way to the next ready one, and a splash
 * that fails is retried with the next splash model.
 */
@RunWith(RobolectricTestRunner.class)
public class AdModelCacheTest {

    private static ADInterstitialModels readyInters(String platform) {
        return inters(platform, "interstitial", true);
    }

    /**
     * Builds an interstitial whose isReady always returns the given flag. The ad type lets the
     * same helper make both plain interstitials and the "fullscreen_video" model of the second
     * test.
     */
    private static ADInterstitialModels inters(String platform, String adType, boolean ready) {
        ADInterstitialModels model = new ADInterstitialModels() {
            @Override
            public boolean isReady() {
                return ready;
            }
        };
        model.setPlatformName(platform);
        model.setAdType(adType);
        return model;
    }

    /**
     * Same as inters, but for a rewarded video model, with the ad type fixed to "rewarded_video".
     */
    private static AdRewardVideoModels reward(String platform, boolean ready) {
        AdRewardVideoModels model = new AdRewardVideoModels() {
            @Override
            public boolean isReady() {
                return ready;
            }
        };
        model.setPlatformName(platform);
        model.setAdType("rewarded_video");
        return model;
    }

    /**
     * Two ready interstitials are added. The first pick is gdt, and after each recorded show the
     * pick moves to the other platform, giving the order gdt, toutiao, gdt.
     */
    @Test
    public void theReadyPoolRotatesPastTheLastShownPlatform() {
        AdModelCache cache = AdModelCache.getInstance();
        ADInterstitialModels gdt = readyInters("gdt");
        ADInterstitialModels toutiao = readyInters("toutiao");
        cache.add(gdt, 2);
        cache.add(toutiao, 2);

        assertSame(gdt, cache.getInters());
        // Recording the show is what the next getInters call is expected to see; the model itself
        // is not touched.
        DisplayLimiter.getInstance().record(gdt.getTrackInfo());
        assertSame(toutiao, cache.getInters());
        DisplayLimiter.getInstance().record(toutiao.getTrackInfo());
        assertSame(gdt, cache.getInters());
    }

    /**
     * Each pool gets one ready model and one that is not ready, and the ready one has just been
     * recorded as shown. The getter still returns it rather than nothing. This is checked for the
     * interstitial pool, the full-screen video pool and the rewarded video pool.
     */
    @Test
    public void theLimitIsLiftedWhenTheOnlyReadyModelsAreLimited() {
        AdModelCache cache = AdModelCache.getInstance();
        // The pools are reached through singletons, so the pool is emptied first; the pick can
        // then only be among the two models added below.
        InterstitialPool.getInstance().clear();
        ADInterstitialModels gdt = readyInters("gdt");
        cache.add(gdt, 2);
        cache.add(inters("toutiao", "interstitial", false), 2);
        DisplayLimiter.getInstance().record(gdt.getTrackInfo());
        assertSame(gdt, cache.getInters());

        ADInterstitialModels video = inters("gdt", "fullscreen_video", true);
        cache.addFullScreenVideo(video, 2);
        // A null model is passed, and the pool is expected to stay usable, since the getter below
        // still returns the video.
        cache.addFullScreenVideo(null, 2);
        DisplayLimiter.getInstance().record(video.getTrackInfo());
        assertSame(video, cache.getInterVideo());

        AdRewardVideoModels rewarded = reward("sigmob", true);
        cache.add(rewarded, 2);
        cache.add(reward("gdt", false), 2);
        DisplayLimiter.getInstance().record(rewarded.getTrackInfo());
        assertSame(rewarded, cache.getReadyRewardVideoModel());
    }

    /**
     * Each fake splash logs its platform and then reports a show failure with code 1 and "no fill"
     * from inside showAd. The expected list holds first, then second, once each. After a failure
     * the manager shows the next splash model, and nothing more is shown once the second one also
     * fails.
     */
    @Test
    public void aFailedSplashIsRetriedWithTheNextModel() {
        // Gives BaseAgent an activity that Robolectric has built and set up, before any splash is
        // prepared.
        BaseAgent.onCreate(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> shown = new ArrayList<>();
        for (String platform : new String[]{"first", "second"}) {
            ADSplashModels model = new ADSplashModels() {
                @Override
                public boolean isReady() {
                    return true;
                }

                @Override
                public void showAd(ViewGroup container) {
                    shown.add(getPlatformName());
                    onAdShowFail(1, "no fill");
                }
            };
            model.setPlatformName(platform);
            AdModelCache.getInstance().add(model, 2);
        }

        // prepareSplash runs before showSplash, the order in which the manager is driven.
        SplashAdManager.getInstance().prepareSplash();
        SplashAdManager.getInstance().showSplash();

        assertEquals(List.of("first", "second"), shown);
    }
}
