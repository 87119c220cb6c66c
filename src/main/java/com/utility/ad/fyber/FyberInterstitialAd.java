/*
 * Loads and shows a Fyber fullscreen ad through the retryable interstitial base class. The
 * constructor only stores the placement id, and no SDK object exists until the first reload. Each
 * _reloadAd destroys the previous spot and builds a new one whose fullscreen unit controller holds
 * a video content controller. It then requests the placement, and requestListener reports success
 * or failure to the base class. The events listener is attached only when show runs. It forwards
 * impressions as onShow, along with clicks and dismissals.
 */
package com.utility.ad.fyber;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.RetryableInterstitialAd;

public class FyberInterstitialAd extends RetryableInterstitialAd {
    private InneractiveAdSpot spot;
    private String placementId;
    /**
     * Reports load results only. Display events go through eventsListener, which is attached to
     * the controller at show time.
     */
    private InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener() {
        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
            onSuccess(FyberInterstitialAd.this);
        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
            onFailure(FyberInterstitialAd.this);
        }
    };

    private InneractiveFullscreenAdEventsListener eventsListener = new InneractiveFullscreenAdEventsListener() {
        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
            // The impression, not the show call, is what the base class receives as the show
            // event, tagged with the stored placement id.
            onShow(FyberInterstitialAd.this, "fyber", placementId);
        }

        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            onClick(FyberInterstitialAd.this);
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

        }

        @Override
        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
            // Dismissal is forwarded as-is; reloading is left to the base class.
            onDismiss(FyberInterstitialAd.this);
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

        }
    };

    FyberInterstitialAd(Context c, String id) {
        placementId = id;
    }

    public String getDescription() {
        return "fyber";
    }

    public String getID() {
        return placementId;
    }

    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_FYBER;
    }

    @Override
    protected boolean _isLoaded() {
        // Readiness comes from the spot created by the latest _reloadAd.
        return spot.isReady();
    }

    @Override
    protected void _reloadAd() {
        // The previous spot is released before a new one replaces it, so each request starts from
        // a fresh spot with no earlier ad state.
        if (spot != null) {
            spot.destroy();
            spot = null;
        }
        spot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();

        InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
        // The video content controller is added to the unit controller before the unit controller
        // is attached to the spot and the request is made.
        controller.addContentController(videoContentController);
        spot.addUnitController(controller);
        // The shared listener is set on each new spot, since every reload creates a different spot
        // object.
        spot.setRequestListener(requestListener);
        InneractiveAdRequest request = new InneractiveAdRequest(placementId);
        spot.requestAd(request);
        CULogUtil.LogInterAdRequest(getID(), level);
        CULogUtil.d(String.format("reload inter ad, decs: %s", getDescription()));
    }

    @Override
    public boolean show() {
        if (!isLoaded()) {
            return false;
        }
        // Casts to the fullscreen controller that _reloadAd always attaches. The events listener
        // is set here, just before showing.
        InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) spot.getSelectedUnitController();
        controller.setEventsListener(eventsListener);
        // Shows on the current activity, and returns true once show is called, whatever happens on
        // screen afterwards.
        controller.show(AdManager.getCurrentActivity());
        return true;
    }
}
