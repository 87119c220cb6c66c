/* Stand-in for the Fyber Marketplace SDK (com.fyber.inneractive.sdk.external): not a real ad service. */
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

/**
 * The fullscreen controller: a show reports what a user's full view of the ad gives.
 */
public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListener eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    /**
     * The stand-in's ads have no content to play, so the controller is not kept.
     */
    public void addContentController(InneractiveFullscreenVideoContentController controller) {
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    /**
     * Nothing is shown; the real SDK displays the ad full screen first.
     */
    public void show(Activity activity) {
        final InneractiveAdSpot shownSpot = spot;
        shownSpot.ready = false;
        shownSpot.main.post(() -> eventsListener.onAdImpression(shownSpot));
        if (rewardedListener != null) {
            shownSpot.main.post(() -> rewardedListener.onAdRewarded(shownSpot));
        }
        shownSpot.main.post(() -> eventsListener.onAdDismissed(shownSpot));
    }
}
