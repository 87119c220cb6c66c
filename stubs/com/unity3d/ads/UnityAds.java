/* Stand-in for the Unity Ads SDK (com.unity3d.ads, 3.x API): not a real ad service. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Initialized for a non-empty game id; once initialized every placement is ready. A show tells the
 * listeners on the main looper that the ad started and finished COMPLETED.
 */
public final class UnityAds {
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        SHOW_ERROR
    }

    public enum PlacementState {
        READY,
        NOT_AVAILABLE
    }

    private static final String TAG = "UnityAds";
    private static final List<IUnityAdsExtendedListener> listeners = new ArrayList<>();
    private static boolean initialized = false;

    public static void initialize(Context context, String gameId) {
        Log.d(TAG, "initialize " + gameId);
        // Unlike the real SDK, which initializes asynchronously against its servers, this only
        // checks that the id is non-empty.
        initialized = gameId != null && !gameId.isEmpty();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized && placementId != null && !placementId.isEmpty();
    }

    public static void addListener(IUnityAdsExtendedListener listener) {
        listeners.add(listener);
    }

    public static void show(Activity activity, final String placementId) {
        final boolean ready = isReady(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsExtendedListener listener : new ArrayList<>(listeners)) {
                    if (!ready) {
                        listener.onUnityAdsError(initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED, placementId);
                    } else {
                        listener.onUnityAdsStart(placementId);
                        // Every shown ad here finishes COMPLETED, never SKIPPED or ERROR as a real
                        // playback may.
                        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                    }
                }
            }
        });
    }

    public static String getVersion() {
        return "3.7.5";
    }
}
