/*
 * Wraps an Audience Network interstitial in the retryable interstitial base class. The listener
 * forwards each SDK callback to the matching base-class hook. Every successful load schedules
 * reloadTask one hour later on a Handler, so a loaded but unused ad is requested again after 60
 * minutes. _reloadAd cancels any pending timer before requesting, and it does nothing while the ad
 * is on screen. onDestroy cancels the timer and destroys the SDK ad.
 */
package com.utility.ad.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.utility.CULogUtil;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.RetryableInterstitialAd;

public class FacebookInterstitialAd extends RetryableInterstitialAd {

    private final InterstitialAd interstitialAd;
    private InterstitialAdListener listener;
    private Runnable reloadTask;
    /**
     * Created with the no-argument Handler constructor, so the timed reload runs on the looper of
     * the thread that built this object.
     */
    private Handler handler;
    /**
     * True from the displayed callback until the dismissed callback, and used to block reloads
     * during display.
     */
    private boolean shown = false;

    FacebookInterstitialAd(Context c, String id) {
        interstitialAd = new InterstitialAd(c, id);


        listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onFailure(FacebookInterstitialAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onSuccess(FacebookInterstitialAd.this);
                handler.removeCallbacks(reloadTask);
                // 60 * 60 * 1000 = 3,600,000 ms, i.e. one hour. The removeCallbacks call before it
                // keeps at most one pending reload even when loads succeed repeatedly.
                handler.postDelayed(reloadTask, 60 * 60 * 1000);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClick(FacebookInterstitialAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                shown = true;
                onShow(FacebookInterstitialAd.this, "facebook", ad.getPlacementId());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                shown = false;
                onDismiss(FacebookInterstitialAd.this);
            }
        };

        reloadTask = new Runnable() {
            @Override
            public void run() {
                _reloadAdWrap();
            }
        };

        // The listener touches handler only inside callbacks, and those can fire only after
        // _reloadAd attaches the listener, so handler is set by then.
        handler = new Handler();
    }

    public String getDescription() {
        return "facebook";
    }

    public String getID() {
        return interstitialAd.getPlacementId();
    }

    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_FACEBOOK;
    }

    @Override
    public boolean show() {
        // The base class's isLoaded is checked first, so the SDK's show is never called on an
        // unloaded ad and false is returned instead.
        return isLoaded() && interstitialAd.show();

    }

    @Override
    protected boolean _isLoaded() {
        return interstitialAd.isAdLoaded();
    }

    protected void _reloadAd() {
        // A reload while the interstitial is on screen would replace the ad being shown, so it is
        // skipped.
        if (shown) return;
        // Cancels the hourly timer, so a manual reload and a timed one are not both issued for the
        // same ad.
        handler.removeCallbacks(reloadTask);
        // The listener is attached through the load config on every request, not once at
        // construction.
        InterstitialAd.InterstitialLoadAdConfig config = interstitialAd.buildLoadAdConfig().
                withAdListener(listener).
                build();

        interstitialAd.loadAd(config);
        CULogUtil.LogInterAdRequest(getID(), level);
    }

    @Override
    public void onDestroy(Activity act) {
        super.onDestroy(act);
        // Stops the timer before the SDK ad is destroyed, so reloadTask cannot fire on a destroyed
        // ad.
        handler.removeCallbacks(reloadTask);
        interstitialAd.destroy();
    }
}
