/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The banner view: a plain placeholder that shows the word "Ad".
 */
public class AdView extends TextView implements Ad {
    private final String placementId;
    private final AdLoader loader = new AdLoader(this);

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(24, 119, 242));
        setTextColor(Color.WHITE);
        setMinHeight(Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        loader.load(config.listener);
    }

    public void destroy() {
        loader.destroy();
    }

    public static class AdViewLoadConfig extends LoadAdConfig<AdListener, AdViewLoadConfig> {
    }
}
