/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {
    /**
     * Only logs here, unlike the SDK, which initializes itself.
     */
    public static void initialize(Context context) {
        Log.d("AudienceNetworkAds", "initialize " + BuildConfig.VERSION_NAME);
    }
}
