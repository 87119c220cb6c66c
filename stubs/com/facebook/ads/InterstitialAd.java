/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd<InterstitialAdListener, InterstitialAd.InterstitialLoadAdConfig> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    /**
     * Unlike the real SDK, dismissal follows on its own, with no user closing the ad.
     */
    public boolean show() {
        final InterstitialAdListener l = listener;
        return loader.show(() -> l.onInterstitialDisplayed(this), () -> l.onLoggingImpression(this),
                () -> l.onInterstitialDismissed(this));
    }

    public static class InterstitialLoadAdConfig extends LoadAdConfig<InterstitialAdListener, InterstitialLoadAdConfig> {
    }
}
