/*
 * Represents one interstitial placement for the retryable base, with readiness read straight from
 * the SDK. Load results come from `_reloadAd` or from the parser's shared listener. The ad is
 * shown in the last resumed activity, which is held weakly.
 */
package com.utility.ad.unity;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.RetryableInterstitialAd;

import java.lang.ref.WeakReference;

public class UnityInterstitialAd extends RetryableInterstitialAd {

    private String placementId;
    /**
     * Weak, so keeping this ad does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityRef;

    UnityInterstitialAd(String placementId) {
        super();
        this.placementId = placementId;
    }

    @Override
    protected boolean _isLoaded() {

        // Returns false until the SDK is initialized, whatever the placement's state.
        return UnityAds.isInitialized() && UnityAds.isReady(placementId);
    }

    @Override
    protected void _reloadAd() {

        if (UnityAds.isInitialized()) {
            // Initialized but not ready reports nothing here; the result arrives later through the
            // parser's ready or error callback.
            if (UnityAds.isReady(placementId)) {
                onSuccess(this);
            }
        } else {
            // Before `onCreate` has initialized the SDK, a reload is reported to the base as a
            // failure.
            onFailure(this);
        }
    }

    @Override
    public String getID() {
        return placementId;
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_UNITY;
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean show() {
        // activityRef is only set in onResume, so show() fails if it runs before any resume.
        // onShow comes from the SDK's start callback in UnityAdParser.
        if (isLoaded() && activityRef != null && activityRef.get() != null) {
            UnityAds.show(activityRef.get(), placementId);
            return true;
        }

        return false;
    }

    @Override
    public String getDescription() {
        return "unity";
    }
}
