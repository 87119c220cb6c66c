/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private final AdLoader loader = new AdLoader(this);
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loader.load(listener);
    }

    public boolean isAdLoaded() {
        return loader.loaded;
    }

    public boolean show() {
        final InterstitialAdListener l = listener;
        return loader.show(() -> l.onInterstitialDisplayed(this), () -> l.onLoggingImpression(this),
                () -> l.onInterstitialDismissed(this));
    }

    public void destroy() {
        loader.destroy();
    }

    public static class InterstitialLoadAdConfig extends LoadAdConfig<InterstitialAdListener, InterstitialLoadAdConfig> {
    }
}
