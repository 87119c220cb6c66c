/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The template view of a native ad: a plain placeholder with the word "Ad".
 */
public class NativeAdView {

    /**
     * Ignores nativeAd; the SDK renders its content.
     */
    public static View render(Context context, NativeAd nativeAd) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(66, 183, 42));
        view.setTextColor(Color.WHITE);
        view.setMinHeight(Math.round(120 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
