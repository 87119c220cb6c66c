/* Stand-in for the Fyber Marketplace SDK (com.fyber.inneractive.sdk.external): not a real ad service. */
package com.fyber.inneractive.sdk.external;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The banner's controller: binding puts a plain placeholder with the word "Ad" into the container.
 */
public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private static final int HEIGHT_DP = 50;

    private InneractiveAdViewEventsListener eventsListener;
    private TextView adView;

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup container) {
        adView = new TextView(container.getContext());
        adView.setText("Ad");
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.rgb(230, 81, 0));
        adView.setTextColor(Color.WHITE);
        int height = Math.round(HEIGHT_DP * container.getResources().getDisplayMetrics().density);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Only clicks are reported; the real SDK also reports impressions and the other events.
        adView.setOnClickListener(v -> eventsListener.onAdClicked(spot));
        container.addView(adView);
    }

    public void unbindView(ViewGroup container) {
        container.removeView(adView);
        adView = null;
    }

    /**
     * The bound view's height in pixels, 0 while none is bound.
     */
    public int getAdContentHeight() {
        return adView == null ? 0 : adView.getLayoutParams().height;
    }
}
