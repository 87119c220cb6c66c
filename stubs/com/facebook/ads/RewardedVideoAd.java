/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private final AdLoader loader = new AdLoader(this);
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public RewardedVideoLoadAdConfig buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfig();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        loader.load(listener);
    }

    public boolean isAdLoaded() {
        return loader.loaded;
    }

    public boolean show() {
        final RewardedVideoAdListener l = listener;
        return loader.show(() -> l.onLoggingImpression(this), l::onRewardedVideoCompleted, l::onRewardedVideoClosed);
    }

    public void destroy() {
        loader.destroy();
    }

    public static class RewardedVideoLoadAdConfig extends LoadAdConfig<RewardedVideoAdListener, RewardedVideoLoadAdConfig> {
    }
}
