/*
 * Connects the Facebook Audience Network SDK to the ad framework. It reports whether the SDK
 * classes are present and initializes the SDK when an activity is created. It also turns JSON ad
 * entries whose "type" is "facebook" into banner, interstitial, native or rewarded ad objects.
 * Each parse method returns null both for entries of another type and for entries missing a
 * required key, so a null result means "not for this parser or malformed".
 */
package com.utility.ad.facebook;

import android.app.Activity;

import com.facebook.ads.AudienceNetworkAds;
import com.utility.ad.AdManager;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.nativead.UniNativeAd;
import com.utility.ad.parser.AdParser;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAdParser extends AdParser {
    @Override
    public boolean isSatisfied() {
        try {
            Class.forName("com.facebook.ads.BuildConfig");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public String getStatus() {
        // Builds one status line from fixed version literals, and appends the network version only
        // when the SDK classes are found.
        StringBuilder result = new StringBuilder();
        result.append("PARSER: ").append("facebook").append(". VERSION: ").append("1.2.47");
        if (isSatisfied()) {
            return result.append(". NETWORK VERSION: ").append("6.11.0").toString();
        } else {
            return result.append(". NETWORK not found").toString();
        }
    }

    @Override
    public void onCreate(Activity act) {
        // The base class runs its own setup first, then the SDK is initialized with the activity.
        super.onCreate(act);
        AudienceNetworkAds.initialize(act);
    }


    @Override
    public AdView parseAdView(JSONObject json) {
        try {
            // getString throws JSONException when "type" is absent, and the catch below turns that
            // into a null result.
            String type = json.getString("type");
            if (!"facebook".equals(type)) {
                return null;
            }

            String id = json.getString("id");
            // optInt yields 0 when "valid" is absent or not numeric, so a banner entry without it
            // still parses. Only the banner receives this level and the whole JSON entry.
            int level = json.optInt("valid");
            return new FacebookBannerAd(AdManager.getContext(), id, level, json);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public InterstitialAd parseInterstitialAd(JSONObject json) {
        try {
            String type = json.getString("type");
            if (!"facebook".equals(type)) {
                return null;
            }

            String id = json.getString("id");
            // Interstitial, native and rewarded ads get only the placement id and the application
            // context from AdManager.
            return new FacebookInterstitialAd(AdManager.getContext(), id);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public UniNativeAd parseNativeAd(JSONObject json) {
        try {
            String type = json.getString("type");
            if (!"facebook".equals(type)) {
                return null;
            }

            String id = json.getString("id");
            return new FacebookNativeAd(AdManager.getContext(), id);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public RewardedAd parseRewardedAd(JSONObject json) {
        try {
            String type = json.getString("type");
            if (!"facebook".equals(type)) {
                return null;
            }

            String id = json.getString("id");
            return new FacebookRewardedAd(AdManager.getContext(), id);
        } catch (JSONException e) {
            return null;
        }
    }
}
