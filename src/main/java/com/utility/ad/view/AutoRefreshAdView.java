package com.utility.ad.view;

import android.app.Activity;

import org.json.JSONObject;

/**
 * A banner that loads a new ad on a timer. The config's "refresh" gives the interval in seconds;
 * a tick that comes while a load runs is skipped.
 */
public abstract class AutoRefreshAdView extends AdView {
    public static final int DEFAULT_REFRESH_SECONDS = 30;

    private final long refreshInterval;
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (_isLoading()) {
                // A tick during a load waits a whole interval more, not just until the load ends.
                mainHandler.postDelayed(this, refreshInterval);
            } else {
                _reloadAdWrap();
            }
        }
    };

    protected AutoRefreshAdView(int level, JSONObject config) {
        this.level = level;
        // The "refresh" value is in seconds: 45 gives 45000 ms, and a missing key gives 30000 ms.
        refreshInterval = config.optInt("refresh", DEFAULT_REFRESH_SECONDS) * 1000L;
    }

    protected abstract boolean _isLoading();

    @Override
    public void _reloadAdWrap() {
        super._reloadAdWrap();
        // Removing the old tick first keeps only one tick pending, and every load restarts the
        // full interval.
        mainHandler.removeCallbacks(refreshTask);
        mainHandler.postDelayed(refreshTask, refreshInterval);
    }

    @Override
    public void onDestroy(Activity act) {
        super.onDestroy(act);
        // Stops the timer, so a destroyed banner never loads again.
        mainHandler.removeCallbacks(refreshTask);
    }
}
