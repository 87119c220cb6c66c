package com.utility.ad.rewarded;

import com.utility.ad.common.AbstractAd;

public abstract class RewardedAd extends AbstractAd {

    /**
     * AdManager calls this only when isLoaded is true, and passes the result back to the game.
     */
    public abstract boolean show();

    protected abstract boolean _isLoaded();

    public boolean isLoaded() {
        return _isLoaded();
    }

    /**
     * -1 and an empty message mean no error; only networks that report their errors override
     * these.
     */
    public int getLastErrorCode() {
        return -1;
    }

    public String getLastErrorMsg() {
        return "";
    }
}
