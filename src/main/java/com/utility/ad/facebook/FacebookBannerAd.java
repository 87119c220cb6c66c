/*
 * Shows a 50-dp Audience Network banner and turns its SDK callbacks into the base class's events,
 * always passing this wrapper rather than the SDK ad. The loading flag is set by each load and
 * cleared by its result, so AutoRefreshAdView can skip refresh ticks while a load runs.
 */
package com.utility.ad.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.utility.CULogUtil;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.view.AutoRefreshAdView;

import org.json.JSONObject;

/**
 * Banner backed by the Audience Network's banner view, loaded again on the refresh timer.
 */
public class FacebookBannerAd extends AutoRefreshAdView {

    private final com.facebook.ads.AdView adView;
    private final AdListener listener;
    private boolean loading = false;

    /**
     * super takes the level and the "refresh" interval from config; the SDK view is built once and
     * reused for every load.
     */
    FacebookBannerAd(Context context, String id, int level, JSONObject config) {
        super(level, config);
        adView = new com.facebook.ads.AdView(context, id, AdSize.BANNER_HEIGHT_50);

        listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Banners are not retryable, so a failure starts no retry timer; the refresh tick
                // posted by _reloadAdWrap loads again after the interval, and isLoaded stays true
                // if an earlier load succeeded.
                loading = false;
                onFailure(FacebookBannerAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                onSuccess(FacebookBannerAd.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClick(FacebookBannerAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
    }

    @Override
    protected boolean _isLoading() {
        return loading;
    }

    @Override
    protected void _reloadAd() {
        loading = true;
        // The same listener is attached to each load request.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
        CULogUtil.LogBannerAdRequest(getID(), level);
    }

    @Override
    public String getDescription() {
        return "facebook";
    }

    @Override
    public String getID() {
        return adView.getPlacementId();
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_FACEBOOK;
    }

    @Override
    public void addInViewGroup(ViewGroup group) {
        _addInViewGroup(group, adView);
    }

    @Override
    public void removeFromContainer() {
        _removeFromContainer(adView);
    }

    @Override
    public void setVisibility(int visible) {
        adView.setVisibility(visible);
    }

    @Override
    public void onDestroy(Activity act) {
        // super cancels the retry and refresh timers first, so neither can reload the view after
        // it is destroyed.
        super.onDestroy(act);
        removeFromContainer();
        adView.destroy();
    }
}
