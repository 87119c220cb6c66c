/*
 * Shows a Fyber banner inside a FrameLayout container using two ad spots. The first spot's ad is
 * bound into the container. The second, backupSpot, receives requests while a banner is bound, so
 * the visible banner stays until a replacement loads. When the backup delivers, the old spot is
 * unbound and destroyed, the backup becomes spot, and a fresh backup is created. bound records
 * whether spot's controller has its view in the container. loading records an outstanding request
 * for the auto-refresh base class. The container is the only view the host adds, removes or hides.
 */
package com.utility.ad.fyber;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.utility.CULogUtil;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.view.AutoRefreshAdView;

import org.json.JSONObject;

public class FyberBannerAd extends AutoRefreshAdView {

    /**
     * Always the spot whose controller is bound, or will be bound, into the container. It is
     * replaced by the backup after each refresh that succeeds.
     */
    private InneractiveAdSpot spot;

    private InneractiveAdSpot.RequestListener requestListener;
    private boolean loading = false;
    private boolean bound;
    private ViewGroup container;
    /**
     * Receives every request made while a banner is bound, and becomes spot when its ad arrives.
     */
    private InneractiveAdSpot backupSpot;
    private String placementId;

    /**
     * Both spots get the same requestListener, so a result from either is handled in one place. It
     * tells them apart by comparing the reporting spot with spot.
     */
    FyberBannerAd(Context context, String placementId, int level, JSONObject config) {
        super(level, config);
        spot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
        spot.addUnitController(controller);


        requestListener = new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                // Cleared on success and on failure, so _isLoading reports false once either
                // callback arrives.
                loading = false;

                // the ad arrived on the backup spot: it becomes the shown spot and a fresh backup is made
                if (inneractiveAdSpot != spot) {
                    // Must run before spot.destroy, because unbind reads the controller of the old
                    // spot.
                    unbind();
                    spot.destroy();
                    backupSpot = InneractiveAdSpotManager.get().createSpot();
                    InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
                    backupSpot.addUnitController(controller);
                    // The new backup reports to the same listener, so the next refresh is handled
                    // the same way.
                    backupSpot.setRequestListener(requestListener);
                    spot = inneractiveAdSpot;
                }
                // Binds the current spot, which after a swap is the newly loaded one. It does
                // nothing if a view is already bound.
                bindView();
                CULogUtil.d("admob adview loaded");
                onSuccess(FyberBannerAd.this);
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                loading = false;
                // On failure, the displayed banner (if any) is left untouched; only the base class
                // is told.
                onFailure(FyberBannerAd.this);
            }
        };

        spot.setRequestListener(requestListener);
        backupSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController controller2 = new InneractiveAdViewUnitController();
        backupSpot.addUnitController(controller2);

        backupSpot.setRequestListener(requestListener);
        container = new FrameLayout(context);

        this.placementId = placementId;
    }

    @Override
    protected boolean _isLoading() {
        return loading;
    }

    @Override
    protected void _reloadAd() {
        // The target depends on bound. Example: the first load finds bound false and uses spot.
        // Once that banner is bound, each refresh goes to backupSpot, so the visible ad is not
        // disturbed.
        InneractiveAdRequest request = new InneractiveAdRequest(placementId);
        loading = true;
        if (!bound) {
            spot.requestAd(request);
        } else {
            backupSpot.requestAd(request);
        }
        CULogUtil.LogBannerAdRequest(getID(), level);
    }

    private void unbind() {
        if (bound) {
            // The flag is cleared before unbinding, so a second call does nothing.
            bound = false;
            // Casts the selected controller to the ad-view controller that every spot here is
            // given at creation.
            InneractiveAdViewUnitController controller = (InneractiveAdViewUnitController) spot.getSelectedUnitController();
            controller.unbindView(container);
        }
    }


    /**
     * Binds only once per bound period. The events listener is reattached at each bind, and only
     * clicks are forwarded to the base class; the other events are ignored.
     */
    public void bindView() {
        if (!bound) {
            bound = true;
            InneractiveAdViewUnitController controller = (InneractiveAdViewUnitController) spot.getSelectedUnitController();
            controller.setEventsListener(new InneractiveAdViewEventsListener() {
                @Override
                public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {

                }

                @Override
                public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                    onClick(FyberBannerAd.this);
                }

                @Override
                public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

                }

                @Override
                public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

                }

                @Override
                public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

                }

                @Override
                public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {

                }

                @Override
                public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {

                }

                @Override
                public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {

                }
            });
            controller.bindView(container);
        }
    }

    @Override
    public void addInViewGroup(ViewGroup group) {
        // The container is added to the group first. It is filled at once only if spot already has
        // an ad; otherwise the success callback binds it later.
        _addInViewGroup(group, container);
        if (spot.isReady()) {
            bindView();
        }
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
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_FYBER;
    }

    @Override
    public int getSuggestHeight() {
        // Height comes from the bound ad's content when a controller is selected; otherwise the
        // base class's suggestion is used.
        InneractiveAdViewUnitController controller = (InneractiveAdViewUnitController) spot.getSelectedUnitController();
        if (controller != null) {
            return controller.getAdContentHeight();
        } else {
            return super.getSuggestHeight();
        }
    }

    @Override
    public void onDestroy(Activity act) {
        super.onDestroy(act);
        // Order matters: the container is detached, the view is unbound while spot still exists,
        // and then both spots are destroyed and nulled.
        removeFromContainer();
        unbind();

        if (spot != null) {
            spot.destroy();
            spot = null;
        }

        if (backupSpot != null) {
            backupSpot.destroy();
            backupSpot = null;
        }

    }

    @Override
    public void removeFromContainer() {
        _removeFromContainer(container);
    }

    @Override
    public void setVisibility(int visible) {
        // Applies only to the container, so bound state and requests are unaffected.
        container.setVisibility(visible);
    }
}
