/*
 * Base of interstitials: isLoaded asks the subclass's _isLoaded, and AdManager.showInterstitial
 * passes back what show returns.
 */
package com.utility.ad.interstitial;

import com.utility.ad.common.AbstractAd;

public abstract class InterstitialAd extends AbstractAd {

    public abstract AbstractAd.ADProvider getProvider();

    public abstract boolean show();

    protected abstract boolean _isLoaded();

    public boolean isLoaded() {
        return _isLoaded();
    }
}
