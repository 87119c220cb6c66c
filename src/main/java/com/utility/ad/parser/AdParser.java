package com.utility.ad.parser;

import android.app.Activity;

import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.nativead.UniNativeAd;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import org.json.JSONObject;

/**
 * Turns the config entries of one ad network into ads; each parse method gives null for an entry
 * that is not its network's.
 */
public abstract class AdParser {

    /**
     * AdManager keeps only parsers that return true here; the others are never asked to parse any
     * entry.
     */
    public abstract boolean isSatisfied();

    public abstract String getStatus();

    public void onCreate(Activity act) {
    }

    public void onDestroy(Activity act) {
    }

    public abstract AdView parseAdView(JSONObject json);

    public abstract InterstitialAd parseInterstitialAd(JSONObject json);

    public abstract RewardedAd parseRewardedAd(JSONObject json);

    /**
     * Networks without native ads keep this default, so native entries pass on to the next parser.
     */
    public UniNativeAd parseNativeAd(JSONObject json) {
        return null;
    }
}
