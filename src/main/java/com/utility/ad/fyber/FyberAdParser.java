/*
 * Turns JSON entries whose "type" is "fyber" into banner, interstitial and rewarded ad objects,
 * and ties the Fyber SDK lifecycle to activity creation and destruction. onCreate reads the app id
 * from the "fyber" network config. It initializes only when not yet initialized, when an id is
 * present and when MAX mediation is off. onDestroy tears the SDK down only if this parser started
 * it, and then clears the flag so a later onCreate can start it again. Parse methods return null
 * for other types or entries without "type" or "id".
 */
package com.utility.ad.fyber;

import android.app.Activity;
import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.parser.AdParser;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for "fyber" configs; it initializes the SDK once until it destroys it, using the app id
 * from the network config.
 */
public class FyberAdParser extends AdParser {
    /**
     * Keeps its last value when a later config lookup returns null, so one configured id survives
     * missing configs on later calls.
     */
    private String appId;
    /**
     * Set only after this parser itself calls initialize, and cleared in onDestroy.
     */
    private boolean initialized = false;

    private void initSdk(Context context) {
        // Re-read on every onCreate. When no "fyber" config exists, appId stays as before, which
        // is null on the first call, so nothing is initialized.
        JSONObject config = AdManager.getNetworkConfig("fyber");
        if (config != null) {
            appId = config.optString("appid");
        }
        // The initialized flag is set only when this parser initializes the SDK, so onDestroy
        // leaves an SDK that MAX mediation owns alone.
        if (!initialized && appId != null && !appId.isEmpty()) {
            // With MAX mediation on, initialization is skipped and initialized stays false, so
            // onDestroy will not destroy the SDK either.
            if (AdManager.isUseMaxMediation()) {
                CULogUtil.d("skip fyber initialize when use Max Mediation");
            } else {
                // The flag is set before initialize, so repeated onCreate calls skip this branch.
                initialized = true;
                CULogUtil.d("Intialize Fyber with appid: " + appId);
                InneractiveAdManager.initialize(context, appId);
            }

        }
    }


    @Override
    public boolean isSatisfied() {
        try {
            Class.forName("com.fyber.inneractive.sdk.external.InneractiveAdManager");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public String getStatus() {
        StringBuilder result = new StringBuilder();
        result.append("PARSER: ").append("fyber").append(". VERSION: ").append("1.2.47");
        if (isSatisfied()) {
            // The network version is read from the SDK at runtime, while the parser version is a
            // fixed literal.
            return result.append(". NETWORK VERSION: ").append(InneractiveAdManager.getVersion()).toString();
        } else {
            return result.append(". NETWORK not found").toString();
        }
    }

    @Override
    public void onCreate(Activity act) {
        // Runs on every activity creation; after the first successful initialization, the flag
        // makes later calls change only appId.
        initSdk(act);
    }

    @Override
    public void onDestroy(Activity act) {
        // Calls destroy only if this parser initialized the SDK, then resets the flag.
        if(initialized) {
            InneractiveAdManager.destroy();
            initialized = false;
        }
    }

    @Override
    public AdView parseAdView(JSONObject json) {
        try {
            String type = json.getString("type");
            if (!"fyber".equals(type)) {
                return null;
            }

            String id = json.getString("id");
            // optInt gives 0 when "valid" is absent, so the banner still parses.
            int level = json.optInt("valid");
            // Banners prefer the current activity as their context and fall back to the
            // application context when none is current. Interstitial and rewarded ads always get
            // the application context.
            Context c = AdManager.getCurrentActivity();
            if (c == null) {
                c = AdManager.getContext();
            }
            return new FyberBannerAd(c, id, level, json);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public InterstitialAd parseInterstitialAd(JSONObject json) {
        try {
            String type = json.getString("type");
            if (!"fyber".equals(type)) {
                return null;
            }

            String id = json.getString("id");
            return new FyberInterstitialAd(AdManager.getContext(), id);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public RewardedAd parseRewardedAd(JSONObject json) {
        try {
            String type = json.getString("type");
            if (!"fyber".equals(type)) {
                return null;
            }

            String id = json.getString("id");
            return new FyberRewardedAd(AdManager.getContext(), id);
        } catch (JSONException e) {
            return null;
        }
    }
}
