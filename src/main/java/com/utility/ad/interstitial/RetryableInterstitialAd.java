package com.utility.ad.interstitial;

/**
 * An interstitial that loads again after a failed load and after each dismissal.
 */
public abstract class RetryableInterstitialAd extends InterstitialAd {

    @Override
    protected boolean isRetryable() {
        // Failed loads retry after RETRY_DELAY; dismissals reload at once.
        return true;
    }
}
