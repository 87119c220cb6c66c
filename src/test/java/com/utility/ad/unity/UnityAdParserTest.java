/*
 * Checks the Unity parser. An entry needs type unity, a gameid and a placeid; the first game id
 * kept wins, each placement maps to one shared ad, and banners are not offered. The parser's SDK
 * listener routes show and finish events to the ad of the named placement, and only a completed
 * finish gives a reward. In the routing test the shows fail until onResume is called.
 */
package com.utility.ad.unity;

import static com.utility.ad.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.utility.ad.AdManager;
import com.utility.ad.AdTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityAdParserTest {

    private static JSONObject entry(String json) throws Exception {
        return new JSONObject(json);
    }

    @Test
    public void keepsOneGameIdAndOneAdPerPlacement() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{}");
        UnityAdParser parser = new UnityAdParser();
        // Each entry misses the unity type, the gameid or the placeid, so both formats parse to
        // null.
        for (String other : new String[]{"{\"type\": \"fyber\", \"gameid\": \"g1\", \"placeid\": \"p\"}",
                "{\"type\": \"unity\", \"placeid\": \"p\"}", "{\"type\": \"unity\", \"gameid\": \"g1\"}"}) {
            assertNull(parser.parseInterstitialAd(entry(other)));
            assertNull(parser.parseRewardedAd(entry(other)));
        }
        assertNull(parser.parseAdView(entry("{\"type\": \"unity\", \"gameid\": \"g1\", \"placeid\": \"p\"}")));
        parser.onCreate(ads.activity);
        // At this point no entry has parsed, and onCreate logs nothing under the UnityAds tag.
        assertTrue(ShadowLog.getLogsForTag("UnityAds").isEmpty());

        JSONObject video = entry("{\"type\": \"unity\", \"gameid\": \"g1\", \"placeid\": \"video\"}");
        // A second parse of the same placement returns the same ad object.
        assertSame(parser.parseRewardedAd(video), parser.parseRewardedAd(video));
        // g1 is already kept, so an entry with another game id is refused.
        assertNull(parser.parseInterstitialAd(entry("{\"type\": \"unity\", \"gameid\": \"g2\", \"placeid\": \"inter\"}")));
        assertTrue(parser.parseInterstitialAd(entry("{\"type\": \"unity\", \"gameid\": \"g1\", \"placeid\": \"inter\"}"))
                instanceof UnityInterstitialAd);
    }

    @Test
    public void routesTheSdkEventsToTheAdOfThePlacement() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{\"interstitial\": [{\"type\": \"unity\", \"gameid\": \"g1\", \"placeid\": \"u-inter\"}],"
                + " \"rewarded\": [{\"type\": \"unity\", \"gameid\": \"g1\", \"placeid\": \"u-reward\"}]}");
        idle();
        assertFalse(AdManager.showRewarded());
        assertFalse(AdManager.showInterstitial());
        // Both shows failed above; after onResume the interstitial shows.
        AdManager.onResume(ads.activity);
        assertTrue(AdManager.showInterstitial());
        idle();
        assertTrue(AdManager.showRewarded());
        idle();
        assertEquals(Arrays.asList("loaded unity u-inter", "loaded unity u-reward",
                "shown unity u-inter", "dismissed unity u-inter", "loaded unity u-inter",
                "shown unity u-reward", "rewarded unity u-reward",
                "dismissed unity u-reward", "loaded unity u-reward"), ads.events);
    }

    @Test
    public void rewardsOnlyACompletedFinish() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{}");
        UnityAdParser parser = new UnityAdParser();
        parser.parseRewardedAd(entry("{\"type\": \"unity\", \"gameid\": \"g1\", \"placeid\": \"u-skip\"}"));
        parser.onCreate(ads.activity);
        // Reads the parser's private listener so the test can call its finish callback directly.
        Field field = UnityAdParser.class.getDeclaredField("adsListener");
        field.setAccessible(true);
        IUnityAdsExtendedListener listener = (IUnityAdsExtendedListener) field.get(parser);

        listener.onUnityAdsFinish("u-skip", UnityAds.FinishState.SKIPPED);
        listener.onUnityAdsFinish("u-skip", UnityAds.FinishState.COMPLETED);
        // SKIPPED gives a dismissal and reload with no reward; COMPLETED gives the reward first,
        // then the same dismissal and reload.
        assertEquals(Arrays.asList("dismissed unity u-skip", "loaded unity u-skip",
                "rewarded unity u-skip", "dismissed unity u-skip", "loaded unity u-skip"), ads.events);
    }
}
