package com.utility.ad.view;

import android.view.View;
import android.view.ViewGroup;

import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;

/**
 * Base of banners: the game puts one into a ViewGroup of its own, hides it or removes it.
 */
public abstract class AdView extends AbstractAd {
    /**
     * The height of a standard banner, in dp.
     */
    public static final int STANDARD_BANNER_HEIGHT = 50;

    /**
     * Only onSuccess sets this, and nothing clears it, so one good load keeps the banner showable.
     */
    private boolean loaded = false;

    public abstract AbstractAd.ADProvider getProvider();

    public abstract void addInViewGroup(ViewGroup group);

    public abstract void removeFromContainer();

    public abstract void setVisibility(int visible);

    /**
     * True once an ad has loaded; a failed refresh keeps the ad that is shown.
     */
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onSuccess(AbstractAd ad) {
        loaded = true;
        super.onSuccess(ad);
    }

    /**
     * In pixels.
     */
    public int getSuggestHeight() {
        float density = AdManager.getContext().getResources().getDisplayMetrics().density;
        // For example, density 2.75 gives 50 × 2.75 = 137.5, which rounds to 138 px.
        return Math.round(STANDARD_BANNER_HEIGHT * density);
    }

    protected void _addInViewGroup(ViewGroup group, View view) {
        // A view that still has a parent cannot be added to another group, so it is detached
        // first.
        _removeFromContainer(view);
        group.addView(view);
    }

    protected void _removeFromContainer(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
