/* Stand-in for the Fyber Marketplace SDK (com.fyber.inneractive.sdk.external): not a real ad service. */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the SDK's state: initialized with an app id, or destroyed.
 */
public class InneractiveAdManager {
    private static final String VERSION = "8.2.4";
    private static String appId;

    public static void initialize(Context context, String appId) {
        InneractiveAdManager.appId = appId;
        Log.d("InneractiveAdManager", "initialize " + appId);
    }

    public static boolean wasInitialized() {
        return appId != null;
    }

    public static void destroy() {
        appId = null;
        Log.d("InneractiveAdManager", "destroy");
    }

    public static String getVersion() {
        return VERSION;
    }
}
