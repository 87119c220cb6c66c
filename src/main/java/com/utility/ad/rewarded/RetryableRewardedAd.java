package com.utility.ad.rewarded;

/**
 * A rewarded ad that loads again after a failed load and after each dismissal.
 */
public abstract class RetryableRewardedAd extends RewardedAd {

    @Override
    protected boolean isRetryable() {
        // Failed loads retry after RETRY_DELAY; dismissals reload at once.
        return true;
    }
}
