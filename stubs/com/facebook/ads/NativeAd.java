/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends LoadableAd<NativeAdListener, NativeAd.NativeLoadAdConfig> {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public static class NativeLoadAdConfig extends LoadAdConfig<NativeAdListener, NativeLoadAdConfig> {
    }
}
