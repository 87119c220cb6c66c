/*
 * Turns JSON ad configs of type "unity" into interstitial and rewarded ad objects, cached per
 * placement and all bound to a single game ID. `onCreate` then registers one SDK listener and
 * initializes the SDK with that game ID, so a config must be parsed before `onCreate` for the SDK
 * to start. The listener looks up each callback's placement in the cached ads, checking
 * interstitials first, and calls that ad's success, show, click, dismiss, reward or failure hooks.
 * `getStatus` and `isSatisfied` report whether the SDK classes are present.
 */
package com.utility.ad.unity;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.utility.ad.AdManager;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.parser.AdParser;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityAdParser extends AdParser {

    private String gameId;
    /**
     * Keyed by "placeid"; the listener uses these maps to find the ad for a callback, and a
     * placement in both maps is always handled as an interstitial.
     */
    private HashMap<String, UnityInterstitialAd> interstitialAds = new HashMap<>();
    private HashMap<String, UnityRewardedAd> rewardedAds = new HashMap<>();
    /**
     * Non-null once registration has happened, which stops repeated `onCreate` calls from adding a
     * second listener or initializing again.
     */
    private IUnityAdsExtendedListener adsListener;

    @Override
    public String getStatus() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PARSER: ");
        stringBuilder.append("unity");
        stringBuilder.append(". VERSION: ");
        stringBuilder.append("1.2.47");

        // The SDK version is read only after the class check, since touching `UnityAds` without
        // the library on the classpath would throw at runtime.
        if (isSatisfied()) {
            stringBuilder.append(". NETWORK VERSION: ");
            stringBuilder.append(UnityAds.getVersion());
        } else {
            stringBuilder.append(". NETWORK not found");
        }

        return stringBuilder.toString();
    }

    @Override
    public boolean isSatisfied() {
        boolean isElementFound = true;
        try {
            // A reflective lookup turns a missing SDK dependency into `false` instead of a crash.
            Class.forName("com.unity3d.ads.UnityAds");
        } catch (ClassNotFoundException e) {
            isElementFound = false;
        }
        return isElementFound;
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);

        // Needs a game ID set by an earlier parse; if no unity config has been parsed yet, nothing
        // is initialized and a later `onCreate` can still do it.
        if (gameId != null && !gameId.equals("") && adsListener == null) {
            adsListener = new IUnityAdsExtendedListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    if (interstitialAds.containsKey(placementId)) {
                        UnityInterstitialAd ad = interstitialAds.get(placementId);
                        // Readiness is reported as a load success; the ads' own `_reloadAd` only
                        // reports success when the placement is already ready, so this callback
                        // completes loads that were still pending.
                        ad.onSuccess(ad);
                    } else if (rewardedAds.containsKey(placementId)) {
                        UnityRewardedAd ad = rewardedAds.get(placementId);
                        ad.onSuccess(ad);
                    }
                }

                @Override
                public void onUnityAdsStart(String placementId) {
                    if (interstitialAds.containsKey(placementId)) {
                        UnityInterstitialAd ad = interstitialAds.get(placementId);
                        ad.onShow(ad, "unity", ad.getID());
                    } else if (rewardedAds.containsKey(placementId)) {
                        UnityRewardedAd ad = rewardedAds.get(placementId);
                        ad.onShow(ad, "unity", ad.getID());
                    }
                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    if (interstitialAds.containsKey(placementId)) {
                        UnityInterstitialAd ad = interstitialAds.get(placementId);
                        ad.onDismiss(ad);
                    } else if (rewardedAds.containsKey(placementId)) {
                        UnityRewardedAd ad = rewardedAds.get(placementId);
                        // Only a COMPLETED finish grants the reward; any other finish state just
                        // dismisses.
                        if (finishState == UnityAds.FinishState.COMPLETED) {
                            ad.onFinishWithReward(ad);
                        }

                        // Dismissal is sent after the reward, so a completed rewarded ad reports
                        // reward then dismiss.
                        ad.onDismiss(ad);
                    }
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
                    if (interstitialAds.containsKey(placementId)) {
                        UnityInterstitialAd ad = interstitialAds.get(placementId);
                        ad.onFailure(ad);
                    } else if (rewardedAds.containsKey(placementId)) {
                        UnityRewardedAd ad = rewardedAds.get(placementId);
                        ad.onFailure(ad);
                    }
                }

                @Override
                public void onUnityAdsClick(String placementId) {
                    if (interstitialAds.containsKey(placementId)) {
                        UnityInterstitialAd ad = interstitialAds.get(placementId);
                        ad.onClick(ad);
                    } else if (rewardedAds.containsKey(placementId)) {
                        UnityRewardedAd ad = rewardedAds.get(placementId);
                        ad.onClick(ad);
                    }
                }

                @Override
                public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

                }
            };
            // The listener is added before `initialize`, so it is already in place when
            // initialization starts sending callbacks.
            UnityAds.addListener(adsListener);
            // Initialization uses the context from `AdManager`, not the activity passed to
            // `onCreate`.
            UnityAds.initialize(AdManager.getContext(), gameId);
        }
    }

    @Override
    public InterstitialAd parseInterstitialAd(JSONObject jsonObject) {
        try {
            String type = jsonObject.getString("type");
            if (!"unity".equals(type))
                return null;

            // A missing "type", "gameid" or "placeid" makes `getString` throw `JSONException`,
            // which is caught below and turned into `null`.
            String currentGameId = jsonObject.getString("gameid");
            String placementId = jsonObject.getString("placeid");

            // The first accepted config fixes the game ID. For example, after "g1" is accepted, a
            // config with gameid "g2" returns `null`.
            if (gameId != null && !currentGameId.equals(gameId))
                return null;

            gameId = currentGameId;

            // Repeated configs for one placement return the same instance, so the listener keeps
            // one ad per placement.
            if (interstitialAds.containsKey(placementId)) {
                return interstitialAds.get(placementId);
            }

            UnityInterstitialAd ad = new UnityInterstitialAd(placementId);
            interstitialAds.put(placementId, ad);
            return ad;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public RewardedAd parseRewardedAd(JSONObject jsonObject) {
        try {
            String type = jsonObject.getString("type");
            if (!"unity".equals(type))
                return null;

            String currentGameId = jsonObject.getString("gameid");
            String placementId = jsonObject.getString("placeid");

            // Interstitial and rewarded configs share this one game ID, so a rewarded config
            // cannot use a different game from an interstitial one.
            if (gameId != null && !currentGameId.equals(gameId))
                return null;

            gameId = currentGameId;

            if (rewardedAds.containsKey(placementId)) {
                return rewardedAds.get(placementId);
            }

            UnityRewardedAd ad = new UnityRewardedAd(placementId);
            rewardedAds.put(placementId, ad);
            return ad;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public AdView parseAdView(JSONObject jsonObject) {
        // This parser produces no banner views.
        return null;
    }
}
