package com.utility.ad.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.utility.ad.common.AbstractAd;

/**
 * Base of native ads: it loads and retries like the others, and once loaded puts its view into a
 * ViewGroup that the game gives.
 */
public abstract class UniNativeAd extends AbstractAd {

    public abstract boolean isLoaded();

    protected abstract View _createAdView();

    @Override
    protected boolean isRetryable() {
        return true;
    }

    public boolean show(ViewGroup group) {
        if (!isLoaded()) {
            return false;
        }
        // Emptying the group first means it holds only this ad's view.
        group.removeAllViews();
        group.addView(_createAdView());
        // onShow is reported only after the view is in the group.
        onShow(this, getDescription(), getID());
        return true;
    }
}
