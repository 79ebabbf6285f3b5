/*
 * Runs the per-type ad config managers against the local ad server from TestFlow and checks what
 * they leave in Cache and in AdModelCache. A successful banner request saves its payload and sign
 * key and builds banner models. With the server switched off, the same request is expected to
 * rebuild the models from the saved payload. This works only when the saved sign key fits that
 * payload and the payload's code is "200". Each test sets the server's switches for availability,
 * garbled answers and held answers, and all three are reset after it.
 */
package com.zy.advert.polymers.polymer.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalvarex.candybinge.free.TestFlow;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.cache.AdModelCache;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.http.HttpHelper;
import com.zy.advert.polymers.polymer.util.Decryptor;
import com.zy.advert.polymers.polymer.util.Signer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import adserver.AdServer;

/**
 * A per-type ad config comes from the ad server, is decrypted and builds the models; a
 * failed request falls back to the saved payload, which must decrypt and carry code "200".
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    /**
     * Started for each test by TestFlow. Its switches are reset in tearDown, which JUnit runs even
     * after a failed assertion, so a later test never starts with the server off, garbling or
     * holding its answers.
     */
    private AdServer server;

    @Before
    public void setUp() {
        server = TestFlow.startServer();
        // Emptied so that firstBanner can only return models built by the test that follows.
        AdModelCache.getInstance().clear();
    }

    @After
    public void tearDown() {
        server.setAvailable(true);
        server.setGarbled(false);
        server.setHeld(false);
    }

    /** The first banner model waiting to load, or null when the pool holds none. */
    private static ADBannerModels firstBanner() {
        AdModelCache.getInstance().refreshBanners();
        return AdModelCache.getInstance().getNextBanner();
    }

    private static void requestBanner() {
        BannerConfigManager.getInstance().setUpdating(false);
        BannerConfigManager.getInstance().requestBanner(BaseAgent.getApp());
    }

    @Test
    public void bannerConfigBuildsModelsAndFallsBackToTheSavedPayload() {
        // The sign the banner request is expected to save: the channel, the type "banner" and the
        // app key, signed together.
        String signKey = Signer.sign(ZyInitInfo.getInstance().getChannel() + "banner"
                + ZyInitInfo.getInstance().getAppKey());
        requestBanner();
        // The sign key is saved last, once the models are built and the payload is saved.
        assertTrue(TestFlow.idleUntil(() -> signKey.equals(
                Cache.getInstance(BaseAgent.getApp()).get("bannerSignKey")), 5000));
        // "gdt-banner-1" is the sub key of the first banner model in the server's config.
        assertEquals("gdt-banner-1", firstBanner().getSubKey());

        AdModelCache.getInstance().clear();
        // With the server off the request fails, so any banner model found next can only come from
        // the payload saved by the first request.
        server.setAvailable(false);
        requestBanner();
        assertTrue(TestFlow.idleUntil(() -> firstBanner() != null, 5000));
        assertEquals("gdt-banner-1", firstBanner().getSubKey());
    }

    /**
     * Two saved states must build no banners while the server is off. The first is the good
     * payload with a sign key that does not match it. The second is the refused payload with the
     * sign it was made with.
     */
    @Test
    public void aWrongKeyOrACodeOtherThan200GivesNoConfig() throws Exception {
        Cache cache = Cache.getInstance(BaseAgent.getApp());
        // Posts the banner request directly to get the payload the server gives for a correct
        // sign.
        String good = post(Signer.sign(ZyInitInfo.getInstance().getChannel() + "banner"
                + ZyInitInfo.getInstance().getAppKey()));
        // The server's answer to a bad sign decrypts, but its code is "403".
        String refused = post("bad");
        // The decryption key is the sign followed by "banner", signed again; the refused answer
        // decrypts under it.
        assertTrue(Decryptor.decrypt(Signer.sign("bad" + "banner"), refused).contains("\"403\""));
        server.setAvailable(false);

        // First case: the good payload is paired with the sign of another string, so it is
        // expected not to decrypt.
        cache.put("bannerCacheKey", good);
        cache.put("bannerSignKey", Signer.sign("wrong"));
        requestBanner();
        // The condition never holds, so idleUntil waits the whole second and its result is
        // ignored. The test only needs the request to have finished before it reads the pool.
        TestFlow.idleUntil(() -> false, 1000);
        assertNull(firstBanner());

        // Second case: the refused payload with the sign it decrypts under, so only its "403" code
        // keeps it from being used.
        cache.put("bannerCacheKey", refused);
        cache.put("bannerSignKey", "bad");
        requestBanner();
        TestFlow.idleUntil(() -> false, 1000);
        assertNull(firstBanner());
    }

    /**
     * Each of the four config loaders is asked twice while the server holds its answers. Each
     * second call is expected to be dropped with its own log line.
     */
    @Test
    public void aRequestWhileOneIsPendingIsDropped() {
        // Logging is switched on, because the test finds the dropped calls through log lines.
        LogUtils.setState(true);
        Context app = BaseAgent.getApp();
        // Cleared before the loop so that the first call of each loader is made rather than
        // dropped.
        IntersConfig.getInstance().setUpdate(false);
        IntersVideoConfig.getInstance().setUpdate(false);
        RewardVideoLoader.getInstance().setUpdate(false);
        // The server holds its answers, so each first request is still pending at the second.
        server.setHeld(true);
        for (int i = 0; i < 2; i++) {
            requestBanner();
            IntersConfig.getInstance().requestConfig(app);
            IntersVideoConfig.getInstance().requestConfig(app);
            RewardVideoLoader.getInstance().load(app);
        }
        assertTrue(TestFlow.logged("zy_ZyBannerConfig_already update banner config"));
        assertTrue(TestFlow.logged("zy_ZyIntersConfig_already update"));
        assertTrue(TestFlow.logged("zy_ZyIntersVideoConfig_already update"));
        assertTrue(TestFlow.logged("zy_ZyVideoConfig_already update"));
        server.setHeld(false);
        // Lets the four requests finish before the next test.
        TestFlow.idleUntil(() -> false, 1000);
    }

    /**
     * A first config request succeeds and saves its payload under "configCacheKey". A second
     * request, against a server that garbles its answers, must report failure through the same
     * callback and leave that saved payload unchanged.
     */
    @Test
    public void anAnswerThatDoesNotDecryptFailsAndKeepsTheSavedConfig() {
        List<String> results = new CopyOnWriteArrayList<>();
        // Only success and fail are recorded. The list is copy-on-write because the callback may
        // run on a thread other than the test's.
        InitCallBack callBack = new InitCallBack() {
            @Override
            public void onInitSuccess(String msg) {
                results.add("success");
            }

            @Override
            public void onInitFail(String msg) {
                results.add("fail");
            }

            @Override
            public void onClosePage(String info) {
            }

            @Override
            public void onShowSplashTime(String info) {
            }
        };
        ConfigManager config = ConfigManager.getInstance();
        config.requestConfig(BaseAgent.getApp(), callBack, "configTag");
        // Waiting for the first result before reading the cache ensures the saved payload comes
        // from the successful request.
        assertTrue(TestFlow.idleUntil(() -> results.size() == 1, 5000));
        String saved = Cache.getInstance(BaseAgent.getApp()).get("configCacheKey");

        server.setGarbled(true);
        config.setTimedOut(false);
        config.requestConfig(BaseAgent.getApp(), callBack, "configTag");
        assertTrue(TestFlow.idleUntil(() -> results.size() == 2, 5000));
        assertEquals(List.of("success", "fail"), results);
        assertEquals(saved, Cache.getInstance(BaseAgent.getApp()).get("configCacheKey"));
    }

    /**
     * Posts the same four fields as the banner request, with the given sign, and returns the
     * answer body. The body goes through a one-element array because the anonymous callback cannot
     * assign a local variable. It is read right after execute returns, so it is null after onError
     * or if the callback has not yet run.
     */
    private static String post(String sign) {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", ZyInitInfo.getInstance().getAppKey());
        params.put("channel", ZyInitInfo.getInstance().getChannel());
        params.put("adType", "banner");
        params.put("sign", sign);
        String[] body = new String[1];
        HttpHelper.execute(AdUrlConfig.getInstance().getAdListUrl(), params, HttpHelper.HttpMethod.POST, null,
                new HttpHelper.HttpCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        body[0] = msg;
                    }

                    @Override
                    public void onError(Object data) {
                    }
                });
        return body[0];
    }
}
