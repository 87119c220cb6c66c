/*
 * Wraps an Audience Network rewarded video in the retryable rewarded base class, using the same
 * hourly reload timer as the interstitial. A successful load posts reloadTask one hour ahead, and
 * _reloadAd cancels it before each new request. The impression callback counts as the show event,
 * and completion grants the reward separately from closing. The close callback is moved onto the
 * main thread before onDismiss runs. Unlike the interstitial, there is no on-screen guard, so a
 * reload can be requested at any time.
 */
package com.utility.ad.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.rewarded.RetryableRewardedAd;

public class FacebookRewardedAd extends RetryableRewardedAd {
    private RewardedVideoAd rewardedAd;
    private RewardedVideoAdListener listener;
    private Runnable reloadTask;
    private Handler handler;
    /**
     * Keeps the id given at construction so onShow can report it without asking the SDK ad object.
     */
    private String placementId;

    FacebookRewardedAd(Context c, String id) {
        placementId = id;
        rewardedAd = new RewardedVideoAd(c, id);

        listener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onFailure(FacebookRewardedAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onSuccess(FacebookRewardedAd.this);
                handler.removeCallbacks(reloadTask);
                // 3,600,000 ms is one hour. The earlier removeCallbacks leaves only one pending
                // reload.
                handler.postDelayed(reloadTask, 60 * 60 * 1000);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClick(FacebookRewardedAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // The SDK's impression log is what marks the ad as shown to the base class.
                onShow(FacebookRewardedAd.this, "facebook", placementId);
            }

            @Override
            public void onRewardedVideoCompleted() {
                // The reward is reported when the video completes, independent of whether and when
                // the user closes it.
                onFinishWithReward(FacebookRewardedAd.this);
            }

            @Override
            public void onRewardedVideoClosed() {
                // A Handler on the application context's main looper posts onDismiss, so it runs
                // on the main thread after this SDK callback returns.
                new Handler(AdManager.getContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onDismiss(FacebookRewardedAd.this);
                    }
                });
            }
        };

        reloadTask = new Runnable() {
            @Override
            public void run() {
                _reloadAdWrap();
            }
        };

        handler = new Handler();
    }

    public String getDescription() {
        return "facebook";
    }

    public String getID() {
        return rewardedAd.getPlacementId();
    }

    @Override
    public boolean show() {
        // Returns false without calling the SDK when the base class does not consider the ad
        // loaded.
        return isLoaded() && rewardedAd.show();

    }

    @Override
    protected boolean _isLoaded() {
        return rewardedAd.isAdLoaded();
    }

    protected void _reloadAd() {
        // Cancels any pending timed reload before a new request, so the two never overlap.
        handler.removeCallbacks(reloadTask);
        RewardedVideoAd.RewardedVideoLoadAdConfig config = rewardedAd.buildLoadAdConfig().
                withAdListener(listener).
                build();

        rewardedAd.loadAd(config);
        CULogUtil.LogRewardAdRequest(getID(), level);
    }

    @Override
    public void onDestroy(Activity act) {
        super.onDestroy(act);
        // The timer is cancelled before the SDK ad is destroyed, so no reload runs afterwards.
        handler.removeCallbacks(reloadTask);
        rewardedAd.destroy();
    }

}
