package com.zy.advert.polymers.polymer.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.models.ADSplashModels;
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
        ADInterstitialModels model = new ADInterstitialModels() {
            @Override
            public boolean isReady() {
                return true;
            }
        };
        model.setPlatformName(platform);
        model.setAdType("interstitial");
        return model;
    }

    @Test
    public void theReadyPoolRotatesPastTheLastShownPlatform() {
        AdModelCache cache = AdModelCache.getInstance();
        ADInterstitialModels gdt = readyInters("gdt");
        ADInterstitialModels toutiao = readyInters("toutiao");
        cache.add(gdt, 2);
        cache.add(toutiao, 2);

        assertSame(gdt, cache.getInters());
        DisplayLimiter.getInstance().record(gdt.getTrackInfo());
        assertSame(toutiao, cache.getInters());
        DisplayLimiter.getInstance().record(toutiao.getTrackInfo());
        assertSame(gdt, cache.getInters());
    }

    @Test
    public void aFailedSplashIsRetriedWithTheNextModel() {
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

        SplashAdManager.getInstance().prepareSplash();
        SplashAdManager.getInstance().showSplash();

        assertEquals(List.of("first", "second"), shown);
    }
}
