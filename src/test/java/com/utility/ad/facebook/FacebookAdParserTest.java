/*
 * Exercises the Facebook ad wrappers end to end on Robolectric. The parser turns config entries
 * into banner, interstitial, rewarded and native wrappers, and AdManager loads and shows them
 * against the stub SDK, which answers loads and show events as main looper tasks. Each test starts
 * AdManager through AdTestSupport, drives the looper with idle, idleFor or runOneTask, and
 * compares the recorded event list, so the order of those tasks is what is being checked.
 */
package com.utility.ad.facebook;

import static com.utility.ad.AdTestSupport.idle;
import static com.utility.ad.AdTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.utility.ad.AdManager;
import com.utility.ad.AdTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdParserTest {

    @Test
    public void parsesOnlyFacebookEntriesWithAnId() throws Exception {
        AdTestSupport.start("{}");
        FacebookAdParser parser = new FacebookAdParser();
        // Each entry misses one requirement, a facebook type or an id, so every format parses to
        // null.
        for (String entry : new String[]{"{\"type\": \"fyber\", \"id\": \"p\"}", "{\"type\": \"facebook\"}", "{\"id\": \"p\"}"}) {
            JSONObject json = new JSONObject(entry);
            assertNull(parser.parseAdView(json));
            assertNull(parser.parseInterstitialAd(json));
            assertNull(parser.parseRewardedAd(json));
            assertNull(parser.parseNativeAd(json));
        }
        JSONObject json = new JSONObject("{\"type\": \"facebook\", \"id\": \"p\", \"valid\": 2}");
        assertTrue(parser.parseAdView(json) instanceof FacebookBannerAd);
        assertTrue(parser.parseInterstitialAd(json) instanceof FacebookInterstitialAd);
        assertTrue(parser.parseRewardedAd(json) instanceof FacebookRewardedAd);
        assertTrue(parser.parseNativeAd(json) instanceof FacebookNativeAd);
    }

    @Test
    public void interstitialShowsAndLoadsAgainAfterItsDismissal() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{\"interstitial\": [{\"type\": \"facebook\", \"id\": \"fb-inter\"}]}");
        idle();
        assertTrue(AdManager.showInterstitial());
        // The first show used up the loaded ad and no reload has run yet, so a second show finds
        // nothing.
        assertFalse(AdManager.showInterstitial());
        // Runs the posted display, impression and dismissal events, then the reload that the
        // dismissal asks for.
        idle();
        assertEquals(Arrays.asList("loaded facebook fb-inter", "shown facebook fb-inter",
                "dismissed facebook fb-inter", "loaded facebook fb-inter"), ads.events);
    }

    @Test
    public void interstitialIsReloadedAnHourAfterALoad() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{\"interstitial\": [{\"type\": \"facebook\", \"id\": \"fb-inter\"}]}");
        idle();
        // At 59 minutes only the first load is recorded; one more minute gives the second, timed
        // from that load.
        idleFor(Duration.ofMinutes(59));
        assertEquals(1, ads.events.size());
        idleFor(Duration.ofMinutes(1));
        assertEquals(Arrays.asList("loaded facebook fb-inter", "loaded facebook fb-inter"), ads.events);
    }

    @Test
    public void reloadAskedWhileTheInterstitialIsShownIsDropped() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{}");
        FacebookInterstitialAd ad = (FacebookInterstitialAd) new FacebookAdParser()
                .parseInterstitialAd(new JSONObject("{\"type\": \"facebook\", \"id\": \"fb-inter\"}"));
        ad._reloadAdWrap();
        idle();
        assertTrue(ad.show());
        // Runs only the display event, so the ad counts as shown when the next reload is asked.
        shadowOf(Looper.getMainLooper()).runOneTask();
        ad._reloadAdWrap();
        idle();
        // There is one load after the dismissal and none from the dropped request.
        assertEquals(Arrays.asList("loaded facebook fb-inter", "shown facebook fb-inter",
                "dismissed facebook fb-inter", "loaded facebook fb-inter"), ads.events);
    }

    @Test
    public void rewardedReportsTheRewardThenTheDismissalOnTheMainLooper() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{\"rewarded\": [{\"type\": \"facebook\", \"id\": \"fb-reward\"}]}");
        idle();
        assertTrue(AdManager.showRewarded());
        // The three stub tasks are impression, completion and close; the dismissal is still not
        // recorded after them, so it arrives as a later main looper task that the idle below runs.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(Arrays.asList("loaded facebook fb-reward", "shown facebook fb-reward",
                "rewarded facebook fb-reward"), ads.events);
        idle();
        assertEquals(Arrays.asList("dismissed facebook fb-reward", "loaded facebook fb-reward"),
                ads.events.subList(3, ads.events.size()));
    }

    @Test
    public void bannerGoesIntoTheViewGroupAndHides() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{\"banner\": [{\"type\": \"facebook\", \"id\": \"fb-banner\"}]}");
        FrameLayout group = new FrameLayout(ads.activity);
        // Nothing is loaded until the looper runs the load answer, so the first show fails.
        assertFalse(AdManager.showBanner(group));
        idle();
        assertTrue(AdManager.showBanner(group));
        assertEquals(1, group.getChildCount());
        // Agrees with the stub's only banner size, 50.
        assertEquals(50, AdManager.getBannerSuggestHeight());
        AdManager.hideBanner();
        // Hiding keeps the banner in the group and only sets it GONE; onDestroy then removes it.
        assertEquals(View.GONE, group.getChildAt(0).getVisibility());

        AdManager.onDestroy(ads.activity);
        assertEquals(0, group.getChildCount());
    }

    @Test
    public void nativeAdIsShownInTheViewGroup() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{\"native\": [{\"type\": \"facebook\", \"id\": \"fb-native\"}]}");
        idle();
        FrameLayout group = new FrameLayout(ads.activity);
        assertTrue(AdManager.showNativeAd(group));
        // The child is the stub's native template view, a TextView reading Ad.
        assertEquals("Ad", ((TextView) group.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("loaded facebook fb-native", "shown facebook fb-native"), ads.events);
    }
}
