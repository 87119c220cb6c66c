/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final String placementId;
    private final AdLoader loader = new AdLoader(this);

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        loader.load(config.listener);
    }

    public boolean isAdLoaded() {
        return loader.loaded;
    }

    public void destroy() {
        loader.destroy();
    }

    public static class NativeLoadAdConfig extends LoadAdConfig<NativeAdListener, NativeLoadAdConfig> {
    }
}
