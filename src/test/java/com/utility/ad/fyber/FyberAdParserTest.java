/*
 * Checks the Fyber parser and wrappers. The SDK is initialized from networks.fyber.appid, skipped
 * under max_mediation or without an app id, and destroyed by AdManager.onDestroy. Interstitial and
 * rewarded ads load and show through AdManager, the rewarded ad tracks its last load error, and
 * the banner refreshes on a timer. Log lines under the CULogUtil tag and the recorded listener
 * events are the evidence, and reflection swaps a wrapper's private placementId to make later
 * loads fail.
 */
package com.utility.ad.fyber;

import static com.utility.ad.AdTestSupport.idle;
import static com.utility.ad.AdTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.utility.ad.AdManager;
import com.utility.ad.AdTestSupport;
import com.utility.ad.view.AdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FyberAdParserTest {

    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CULogUtil")) {
            // Drops lines starting with request so only the initialize and skip messages are
            // compared.
            if (!item.msg.startsWith("request")) messages.add(item.msg);
        }
        return messages;
    }

    private static void setPlacementId(Object ad, String id) throws Exception {
        // getDeclaredField looks only at the ad's own runtime class, so the field must be declared
        // there.
        Field field = ad.getClass().getDeclaredField("placementId");
        field.setAccessible(true);
        field.set(ad, id);
    }

    @Test
    public void initializesTheSdkOnceWithTheAppIdAndDestroysIt() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{\"networks\": {\"fyber\": {\"appid\": \"app-1\"}}}");
        FyberAdParser parser = new FyberAdParser();
        parser.onCreate(ads.activity);
        parser.onCreate(ads.activity);
        // Two identical lines are expected, one for each direct onCreate call above.
        assertEquals(Arrays.asList("Intialize Fyber with appid: app-1", "Intialize Fyber with appid: app-1"), logs());
        assertTrue(InneractiveAdManager.wasInitialized());

        // AdManager.onDestroy clears the SDK state; the parser's own onDestroy and onCreate then
        // bring it back.
        AdManager.onDestroy(ads.activity);
        assertFalse(InneractiveAdManager.wasInitialized());
        parser.onDestroy(ads.activity);
        parser.onCreate(ads.activity);
        assertTrue(InneractiveAdManager.wasInitialized());
    }

    @Test
    public void skipsTheSdkUnderMaxMediationOrWithoutAnAppId() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{\"max_mediation\": true, \"networks\": {\"fyber\": {\"appid\": \"app-1\"}}}");
        assertEquals(Arrays.asList("skip fyber initialize when use Max Mediation"), logs());
        // The SDK is initialized here from outside the wrapper, and under max_mediation
        // AdManager.onDestroy leaves it initialized.
        InneractiveAdManager.initialize(ads.activity, "mediation");
        AdManager.onDestroy(ads.activity);
        assertTrue(InneractiveAdManager.wasInitialized());
        ShadowLog.clear();
        AdTestSupport.start("{\"networks\": {\"fyber\": {}}}");
        AdTestSupport.start("{}");
        // A fyber network without an appid, or no networks at all, logs nothing.
        assertEquals(Arrays.asList(), logs());
    }

    @Test
    public void interstitialAndRewardedShowAndReward() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{\"networks\": {\"fyber\": {\"appid\": \"app-1\"}},"
                + " \"interstitial\": [{\"type\": \"fyber\", \"id\": \"fy-inter\"}],"
                + " \"rewarded\": [{\"type\": \"fyber\", \"id\": \"fy-reward\"}]}");
        idle();
        AdManager.onResume(ads.activity);
        assertTrue(AdManager.showInterstitial());
        idle();
        assertTrue(AdManager.showRewarded());
        idle();
        // Each dismissal is followed by a reload of the same ad, and the reward comes before the
        // rewarded ad's dismissal.
        assertEquals(Arrays.asList("loaded fyber fy-inter", "loaded fyber fy-reward",
                "shown fyber fy-inter", "dismissed fyber fy-inter", "loaded fyber fy-inter",
                "shown fyber fy-reward", "rewarded fyber fy-reward", "dismissed fyber fy-reward",
                "loaded fyber fy-reward"), ads.events);
    }

    @Test
    public void rewardedKeepsTheLastErrorUntilASuccess() throws Exception {
        AdTestSupport.start("{}");
        FyberRewardedAd ad = (FyberRewardedAd) new FyberAdParser()
                .parseRewardedAd(new JSONObject("{\"type\": \"fyber\", \"id\": \"\"}"));
        ad._reloadAdWrap();
        idle();
        // An empty id gets no fill, so the last error holds NO_FILL's ordinal and name.
        assertEquals(InneractiveErrorCode.NO_FILL.ordinal(), ad.getLastErrorCode());
        assertEquals("NO_FILL", ad.getLastErrorMsg());

        setPlacementId(ad, "fy-reward");
        ad._reloadAdWrap();
        idle();
        // A successful load resets the error to -1 and an empty message.
        assertEquals(-1, ad.getLastErrorCode());
        assertEquals("", ad.getLastErrorMsg());
    }

    @Test
    public void bannerRefreshLoadsIntoTheBackupSpotAndSwapsIt() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{}");
        // A refresh of 30 has the banner reload every 30 seconds, which the idleFor steps below
        // rely on.
        AdView banner = new FyberAdParser()
                .parseAdView(new JSONObject("{\"type\": \"fyber\", \"id\": \"fy-banner\", \"refresh\": 30}"));
        FrameLayout group = new FrameLayout(ads.activity);
        banner.addInViewGroup(group);
        assertEquals(50, banner.getSuggestHeight());
        banner._reloadAdWrap();
        idle();
        // addInViewGroup puts a container into the group, and each loaded banner view goes inside
        // that container.
        ViewGroup container = (ViewGroup) group.getChildAt(0);
        View first = container.getChildAt(0);
        assertEquals(first.getLayoutParams().height, banner.getSuggestHeight());

        idleFor(Duration.ofSeconds(30));
        View second = container.getChildAt(0);
        // After 30 seconds the refresh has loaded a new view and swapped it in: the container
        // still holds one child and the old view is detached.
        assertEquals(1, container.getChildCount());
        assertNotSame(first, second);
        assertNull(first.getParent());

        idleFor(Duration.ofSeconds(30));
        View third = container.getChildAt(0);
        assertNotSame(second, third);

        setPlacementId(banner, "");
        // With the id emptied, the next refresh fails and the shown view stays; the failure is
        // recorded with an empty id, hence the trailing space.
        idleFor(Duration.ofSeconds(30));
        assertSame(third, container.getChildAt(0));
        assertEquals(Arrays.asList("loaded fyber fy-banner", "loaded fyber fy-banner", "loaded fyber fy-banner",
                "failed fyber "), ads.events);
    }
}
