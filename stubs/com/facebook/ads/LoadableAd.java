/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

/**
 * What the full-screen and native ads share: a placement, and a load through their load config.
 */
public abstract class LoadableAd<L extends AdListener, C extends LoadAdConfig<L, C>> implements Ad {
    private final String placementId;
    final AdLoader loader = new AdLoader(this);
    L listener;

    LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public abstract C buildLoadAdConfig();

    public void loadAd(C config) {
        listener = config.listener;
        loader.load(listener);
    }

    public boolean isAdLoaded() {
        return loader.loaded;
    }

    public void destroy() {
        loader.destroy();
    }
}
