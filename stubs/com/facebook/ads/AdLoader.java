/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers an ad's load on the main looper, as the SDK does from its network thread: an ad for a
 * placement id, no fill for an empty one. A shown ad is used up.
 */
class AdLoader {
    private final Ad ad;
    private final Handler main = new Handler(Looper.getMainLooper());
    boolean loaded = false;

    AdLoader(Ad ad) {
        this.ad = ad;
    }

    void load(final AdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ad.getPlacementId() == null || ad.getPlacementId().isEmpty()) {
                    loaded = false;
                    listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                } else {
                    loaded = true;
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    /**
     * Reports, one main looper turn each, what a user's full view of the ad gives.
     */
    boolean show(Runnable... events) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        for (Runnable event : events) {
            main.post(event);
        }
        return true;
    }

    void destroy() {
        loaded = false;
        main.removeCallbacksAndMessages(null);
    }
}
