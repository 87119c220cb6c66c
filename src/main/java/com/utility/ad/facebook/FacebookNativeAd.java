/*
 * Native ad whose Audience Network callbacks become the base events for this wrapper; UniNativeAd
 * makes it retryable and shows it once the SDK reports it loaded.
 */
package com.utility.ad.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.utility.ad.nativead.UniNativeAd;

/**
 * Native ad backed by the Audience Network, shown through its template view.
 */
public class FacebookNativeAd extends UniNativeAd {

    /**
     * Kept to render the template view on each show.
     */
    private final Context context;
    private final NativeAd nativeAd;
    private final NativeAdListener listener;

    FacebookNativeAd(Context c, String id) {
        context = c;
        nativeAd = new NativeAd(c, id);

        listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Because UniNativeAd is retryable, this posts a reload RETRY_DELAY later,
                // replacing any retry still pending.
                onFailure(FacebookNativeAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onSuccess(FacebookNativeAd.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClick(FacebookNativeAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
    }

    @Override
    public String getDescription() {
        return "facebook";
    }

    @Override
    public String getID() {
        return nativeAd.getPlacementId();
    }

    @Override
    public boolean isLoaded() {
        // Asked of the SDK on each call; no flag of its own is kept.
        return nativeAd.isAdLoaded();
    }

    @Override
    protected View _createAdView() {
        // Renders a fresh view on each call; show clears the group before adding it.
        return NativeAdView.render(context, nativeAd);
    }

    @Override
    protected void _reloadAd() {
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    @Override
    public void onDestroy(Activity act) {
        super.onDestroy(act);
        // super cancels a pending retry before the SDK ad is destroyed.
        nativeAd.destroy();
    }
}
