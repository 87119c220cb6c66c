/*
 * Wraps an Inneractive SDK full-screen rewarded video in the retryable rewarded-ad base class.
 * `_reloadAd` discards any earlier spot and builds a new one with a fullscreen unit controller
 * holding a video content controller, then requests an ad for the placement. The request listener
 * records the error state and reports success or failure to the base. `show()` attaches the event
 * and reward listeners to the selected controller and displays it in the current activity;
 * impression, click, dismiss and reward callbacks then reach the base's hooks. `_isLoaded` reads
 * `adSpot`, so `_reloadAd` must have run first.
 */
package com.utility.ad.fyber;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.rewarded.RetryableRewardedAd;

public class FyberRewardedAd extends RetryableRewardedAd {

    /**
     * Sent in every ad request, returned by `getID`, and passed along with impressions to
     * `onShow`.
     */
    private String placementId;
    private InneractiveAdSpot adSpot;
    /**
     * -1 and "" mean no error: they hold at construction and after each successful request, and a
     * failed request replaces them with the SDK error's ordinal and name.
     */
    private int lastErrorCode = -1;
    private String lastErrorMessage = "";

    FyberRewardedAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    protected boolean _isLoaded()
    {
        // Reads the spot created by the latest `_reloadAd`; it becomes ready once that spot's
        // request has succeeded.
        return adSpot.isReady();
    }

    @Override
    protected void _reloadAd() {

        // destroy the previous ad spot
        if (null != adSpot) {
            // The old spot is destroyed and cleared before a new one is made, so the instance
            // holds one spot at a time.
            adSpot.destroy();
            adSpot = null;
        }

        // Create the ad spot
        adSpot = InneractiveAdSpotManager.get().createSpot();

        // Create an adContentController for the video ad content
        InneractiveFullscreenUnitController adContentController = new InneractiveFullscreenUnitController();
        InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();

        // This is the only unit controller added to the spot, which is why `show()` can cast
        // `getSelectedUnitController()` back to `InneractiveFullscreenUnitController`.
        adContentController.addContentController(videoContentController);
        adSpot.addUnitController(adContentController);

        adSpot.setRequestListener(requestListener);

        InneractiveAdRequest request = new InneractiveAdRequest(placementId);

        // Request the ad
        adSpot.requestAd(request);
        // The request log uses the placement ID and the `level` field inherited from the base
        // class.
        CULogUtil.LogRewardAdRequest(getID(), level);
    }

    @Override
    public String getDescription() {
        return "fyber";
    }

    @Override
    public String getID() {
        return placementId;
    }

    @Override
    public int getLastErrorCode() {
        return lastErrorCode;
    }

    @Override
    public String getLastErrorMsg() {
        return lastErrorMessage;
    }

    @Override
    public boolean show() {

        if (!isLoaded())
            return false;

        InneractiveFullscreenUnitController adContentController = (InneractiveFullscreenUnitController) adSpot.getSelectedUnitController();
        // Listeners are attached at show time on the selected controller, so display and reward
        // callbacks come only from the ad actually shown.
        adContentController.setEventsListener(fullscreenEventsListener);
        adContentController.setRewardedListener(rewardedListener);

        adContentController.show(AdManager.getCurrentActivity());
        return true;
    }

    private InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener()
    {
        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode)
        {
            // The ordinal depends on the SDK enum's declaration order, so the numeric code is only
            // meaningful alongside the message.
            lastErrorCode = errorCode.ordinal();
            lastErrorMessage = errorCode.toString();
            onFailure(FyberRewardedAd.this);
        }

        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot)
        {
            // The error state is reset so that after a successful load `getLastErrorCode` does not
            // report an earlier failure.
            lastErrorCode = -1;
            lastErrorMessage = "";
            onSuccess(FyberRewardedAd.this);
        }
    };

    // Ad Events Listener (impression, click, dismiss, error)
    // Added to the selected unit controller in show()
    private InneractiveFullscreenAdEventsListener fullscreenEventsListener = new InneractiveFullscreenAdEventsListener()
    {
        @Override
        public void onAdDismissed(InneractiveAdSpot adSpot)
        {
            onDismiss(FyberRewardedAd.this);
        }

        @Override
        public void onAdClicked(InneractiveAdSpot adSpot)
        {
            onClick(FyberRewardedAd.this);
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot)
        {
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot)
        {
        }

        @Override
        public void onAdImpression(InneractiveAdSpot adSpot)
        {
            // An impression is what counts as "shown" for this network, reported with provider
            // "fyber" and the placement ID.
            onShow(FyberRewardedAd.this, "fyber", placementId);
        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

        }
    };

    // Reward Listener
    private InneractiveFullScreenAdRewardedListener rewardedListener = new InneractiveFullScreenAdRewardedListener()
    {
        @Override
        public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot)
        {
            // A reward is reported separately from dismissal: a dismissed ad that earned nothing
            // produces only `onDismiss`.
            onFinishWithReward(FyberRewardedAd.this);
        }
    };
}
