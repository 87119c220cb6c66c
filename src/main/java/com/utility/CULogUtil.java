package com.utility;

import android.util.Log;

/**
 * Logging of the ad library: every message goes to logcat under one tag.
 */
public class CULogUtil {
    /**
     * All ad library messages use this one tag, so filtering logcat by it shows every request
     * line.
     */
    private static final String TAG = "CULogUtil";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    /**
     * The id and level are logged exactly as the caller gives them.
     */
    public static void LogInterAdRequest(String id, int level) {
        d("request interstitial ad: " + id + ", level: " + level);
    }

    public static void LogRewardAdRequest(String id, int level) {
        d("request rewarded ad: " + id + ", level: " + level);
    }

    public static void LogBannerAdRequest(String id, int level) {
        d("request banner ad: " + id + ", level: " + level);
    }
}
