/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends LoadableAd<RewardedVideoAdListener, RewardedVideoAd.RewardedVideoLoadAdConfig> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    public RewardedVideoLoadAdConfig buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfig();
    }

    /**
     * Unlike the real SDK, completion and close follow with no user watching.
     */
    public boolean show() {
        final RewardedVideoAdListener l = listener;
        return loader.show(() -> l.onLoggingImpression(this), l::onRewardedVideoCompleted, l::onRewardedVideoClosed);
    }

    public static class RewardedVideoLoadAdConfig extends LoadAdConfig<RewardedVideoAdListener, RewardedVideoLoadAdConfig> {
    }
}
