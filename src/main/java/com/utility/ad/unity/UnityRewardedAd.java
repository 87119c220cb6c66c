/*
 * Represents one rewarded placement, loaded and shown the same way as the interstitial. Here
 * readiness also requires a live activity from `onResume`, and the reward and dismiss hooks are
 * driven by the parser's finish callback.
 */
package com.utility.ad.unity;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.utility.ad.rewarded.RetryableRewardedAd;

import java.lang.ref.WeakReference;

public class UnityRewardedAd extends RetryableRewardedAd {

    private String placementId;
    private WeakReference<Activity> activityRef;

    UnityRewardedAd(String placementId) {
        super();
        this.placementId = placementId;
    }


    @Override
    protected boolean _isLoaded() {
        // Unlike the interstitial, this also needs a live resumed activity, so `isLoaded` is false
        // before the first `onResume` or after that activity is collected.
        return UnityAds.isInitialized() && UnityAds.isReady(placementId) && activityRef != null && activityRef.get()  != null;
    }

    @Override
    protected void _reloadAd() {
        // Initialized but not ready reports nothing here; the parser's ready or error callback
        // supplies the result later.
        if (UnityAds.isInitialized()) {
            if (UnityAds.isReady(placementId)) {
                onSuccess(this);
            }
        } else {
            onFailure(this);
        }
    }

    @Override
    public String getID() {
        return placementId;
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Replaced on every resume, so shows always target the most recently resumed activity.
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean show() {
        if (isLoaded() && activityRef != null && activityRef.get() != null) {
            // onShow comes from the SDK's start callback in UnityAdParser.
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
