package com.utility.ad.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.utility.ad.AdManager;

/**
 * Base of every ad. Its event calls hand the event on to the listener that the game gave
 * AdManager; an ad that is retryable loads again a while after a failed load and right after a
 * dismissal.
 */
public abstract class AbstractAd {
    /**
     * The network an ad comes from, as reported by the banner and interstitial getProvider
     * methods.
     */
    public enum ADProvider {
        ADP_FACEBOOK,
        ADP_FYBER,
        ADP_UNITY
    }

    /**
     * 30 seconds, in milliseconds.
     */
    public static final long RETRY_DELAY = 30 * 1000;

    protected int level;
    /**
     * Retry and refresh tasks run on the main thread, whatever thread reports the network's
     * events.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks cancel it, so at most one retry is pending
     * per ad.
     */
    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            _reloadAdWrap();
        }
    };

    public abstract String getDescription();

    public abstract String getID();

    protected abstract void _reloadAd();

    /**
     * The default is no retry; only subclasses that override this reload after a failure or a
     * dismissal.
     */
    protected boolean isRetryable() {
        return false;
    }

    /**
     * Starts a load; a retry still pending is dropped, since this load takes its place.
     */
    public void _reloadAdWrap() {
        mainHandler.removeCallbacks(retryTask);
        _reloadAd();
    }

    public void onResume(Activity act) {
    }

    /**
     * This cancels a pending retry, so subclasses that override onDestroy must call super.
     */
    public void onDestroy(Activity act) {
        mainHandler.removeCallbacks(retryTask);
    }

    public void onSuccess(AbstractAd ad) {
        AdManager.AdListener listener = AdManager.getListener();
        if (listener != null) listener.onSuccess(ad);
    }

    public void onFailure(AbstractAd ad) {
        AdManager.AdListener listener = AdManager.getListener();
        if (listener != null) listener.onFailure(ad);
        // The listener hears of the failure first. Removing the pending retry first means
        // back-to-back failures still give only one retry, 30 s after the last one.
        if (isRetryable()) {
            mainHandler.removeCallbacks(retryTask);
            mainHandler.postDelayed(retryTask, RETRY_DELAY);
        }
    }

    public void onClick(AbstractAd ad) {
        AdManager.AdListener listener = AdManager.getListener();
        if (listener != null) listener.onClick(ad);
    }

    public void onShow(AbstractAd ad, String description, String id) {
        AdManager.AdListener listener = AdManager.getListener();
        if (listener != null) listener.onShow(ad, description, id);
    }

    public void onDismiss(AbstractAd ad) {
        AdManager.AdListener listener = AdManager.getListener();
        if (listener != null) listener.onDismiss(ad);
        // A dismissal reloads at once, with no delay.
        if (isRetryable()) _reloadAdWrap();
    }

    public void onFinishWithReward(AbstractAd ad) {
        AdManager.AdListener listener = AdManager.getListener();
        if (listener != null) listener.onFinishWithReward(ad);
    }
}
