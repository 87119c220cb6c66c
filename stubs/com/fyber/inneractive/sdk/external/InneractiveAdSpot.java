/* Stand-in for the Fyber Marketplace SDK (com.fyber.inneractive.sdk.external): not a real ad service. */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers a request on the main looper: an ad for a spot id, no fill for an empty one. Once an ad
 * has come, the spot is ready and its first unit controller is the selected one.
 */
public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    final Handler main = new Handler(Looper.getMainLooper());
    private final List<InneractiveUnitController> controllers = new ArrayList<>();
    private RequestListener requestListener;
    private InneractiveUnitController selected;
    boolean ready = false;

    InneractiveAdSpot() {
    }

    public void addUnitController(InneractiveUnitController controller) {
        controller.spot = this;
        controllers.add(controller);
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(final InneractiveAdRequest request) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Fails only for a null or empty spot id; the real SDK asks an ad server and may
                // find no fill.
                if (request.getSpotId() == null || request.getSpotId().isEmpty()) {
                    ready = false;
                    requestListener.onInneractiveFailedAdRequest(InneractiveAdSpot.this, InneractiveErrorCode.NO_FILL);
                } else {
                    ready = true;
                    selected = controllers.get(0);
                    requestListener.onInneractiveSuccessfulAdRequest(InneractiveAdSpot.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return selected;
    }

    public void destroy() {
        ready = false;
        selected = null;
        main.removeCallbacksAndMessages(null);
    }
}
