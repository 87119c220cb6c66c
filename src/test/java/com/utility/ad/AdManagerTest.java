/*
 * Checks AdManager and the ad base classes against configs of Facebook entries under Robolectric,
 * with AdTestSupport starting the library and recording listener events as text. Time on the main
 * looper moves only through idle and idleFor, so retry and refresh timers fire just when a test
 * advances the clock.
 */
package com.utility.ad;

import static com.utility.ad.AdTestSupport.idle;
import static com.utility.ad.AdTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.utility.ad.common.AbstractAd;
import com.utility.ad.view.AutoRefreshAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void skipsEntriesNoParserTakesAndShowsTheFirstLoaded() throws Exception {
        // Of five entries, only three are expected to give events: a failed load with an empty ID
        // and two loads; the admob entry and the one without an id give none.
        AdTestSupport ads = AdTestSupport.start("{\"interstitial\": [{\"type\": \"admob\", \"id\": \"a\"},"
                + " {\"type\": \"facebook\"}, {\"type\": \"facebook\", \"id\": \"\"},"
                + " {\"type\": \"facebook\", \"id\": \"second\"}, {\"type\": \"facebook\", \"id\": \"third\"}]}");
        idle();
        assertEquals(Arrays.asList("failed facebook ", "loaded facebook second", "loaded facebook third"), ads.events);

        // second is the first loaded interstitial in config order, so it is shown rather than
        // third.
        assertTrue(AdManager.showInterstitial());
        idle();
        // Index 3 follows the three load events.
        assertEquals("shown facebook second", ads.events.get(3));
    }

    @Test
    public void retriesAFailedLoadAfterTheDelay() throws Exception {
        AdTestSupport ads = AdTestSupport.start("{\"rewarded\": [{\"type\": \"facebook\", \"id\": \"\"}]}");
        idle();
        assertEquals(1, ads.events.size());

        // 29999 ms, one short of RETRY_DELAY, brings no retry; the retry fires at the next
        // millisecond and fails again.
        idleFor(Duration.ofMillis(AbstractAd.RETRY_DELAY - 1));
        assertEquals(1, ads.events.size());
        idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("failed facebook ", "failed facebook "), ads.events);
    }

    @Test
    public void refreshTimerSkipsATickWhileALoadRunsAndStopsOnDestroy() throws Exception {
        AdTestSupport.start("{}");
        CountingBanner banner = new CountingBanner(new JSONObject("{\"refresh\": 10}"));
        // Loads once and posts the first refresh tick for 10 seconds later.
        banner._reloadAdWrap();
        // The tick at 10 seconds sees a load running, so it reposts itself without loading.
        banner.loading = true;
        idleFor(Duration.ofSeconds(10));
        assertEquals(1, banner.loads);

        banner.loading = false;
        // The reposted tick at 20 seconds loads, and that load posts the next tick.
        idleFor(Duration.ofSeconds(10));
        assertEquals(2, banner.loads);

        // Removes the pending tick, so another minute brings no load; the shown onDestroy methods
        // never use the null activity.
        banner.onDestroy(null);
        idleFor(Duration.ofSeconds(60));
        assertEquals(2, banner.loads);
    }

    private static class CountingBanner extends AutoRefreshAdView {
        boolean loading;
        int loads;

        CountingBanner(JSONObject config) {
            super(0, config);
        }

        @Override
        protected boolean _isLoading() {
            return loading;
        }

        @Override
        protected void _reloadAd() {
            loads++;
        }

        @Override
        public String getDescription() {
            return "counting";
        }

        @Override
        public String getID() {
            return "banner";
        }

        @Override
        public ADProvider getProvider() {
            return null;
        }

        @Override
        public void addInViewGroup(ViewGroup group) {
        }

        @Override
        public void removeFromContainer() {
        }

        @Override
        public void setVisibility(int visible) {
        }
    }
}
