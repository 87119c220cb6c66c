/*
 * Builds every ad from a JSON config at onCreate and keeps them in static lists that the game's
 * activity drives. onCreate keeps the parsers whose isSatisfied holds and hands each config array
 * to them through parse. It then calls each parser's onCreate and starts each ad's first load.
 * onResume and onDestroy pass the activity on to every parser and ad, and each show method takes
 * the first ad of its kind that reports loaded, in config order. All state is static, so onCreate
 * must come before any other call, and a second onCreate rebuilds the lists.
 */
package com.utility.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.utility.ad.common.AbstractAd;
import com.utility.ad.facebook.FacebookAdParser;
import com.utility.ad.fyber.FyberAdParser;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.nativead.UniNativeAd;
import com.utility.ad.parser.AdParser;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.unity.UnityAdParser;
import com.utility.ad.view.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

/**
 * The start of the ad library. The game calls it from its activity: onCreate with the ad config,
 * then onResume and onDestroy, and shows the first loaded ad of each kind.
 * <p>
 * The config: {"max_mediation": false, "networks": {"fyber": {"appid": "..."}},
 * "interstitial": [entry...], "rewarded": [...], "banner": [...], "native": [...]}; the entries
 * are the parsers', in the order in which they are tried.
 */
public class AdManager {

    /**
     * Receives the events of every ad.
     */
    public interface AdListener {
        void onSuccess(AbstractAd ad);

        void onFailure(AbstractAd ad);

        void onClick(AbstractAd ad);

        void onShow(AbstractAd ad, String description, String id);

        void onDismiss(AbstractAd ad);

        void onFinishWithReward(AbstractAd ad);
    }

    /**
     * The application context, not the activity; AdView.getSuggestHeight reads display density
     * through it.
     */
    private static Context context;
    private static JSONObject networks;
    private static boolean useMaxMediation;
    /**
     * Set by onResume and cleared by onCreate and onDestroy, so it is null outside a resumed
     * activity.
     */
    private static Activity currentActivity;
    private static AdListener listener;
    /**
     * Holds only the satisfied parsers, in the order Facebook, Fyber, Unity; that order decides
     * which parser takes an entry first.
     */
    private static final List<AdParser> parsers = new ArrayList<>();
    /**
     * Each distinct ad of all four kinds; these get the first load and the lifecycle calls, while
     * the per-kind lists keep config order for showing.
     */
    private static final List<AbstractAd> ads = new ArrayList<>();
    private static List<InterstitialAd> interstitialAds = new ArrayList<>();
    private static List<RewardedAd> rewardedAds = new ArrayList<>();
    private static List<AdView> adViews = new ArrayList<>();
    private static List<UniNativeAd> nativeAds = new ArrayList<>();
    /**
     * hideBanner only hides this banner, so it stays set until another banner is shown.
     */
    private static AdView shownAdView;

    public static void onCreate(Activity activity, JSONObject config) {
        context = activity.getApplicationContext();
        networks = config.optJSONObject("networks");
        useMaxMediation = config.optBoolean("max_mediation");
        currentActivity = null;
        shownAdView = null;
        // parse reads parsers and appends to ads, so both must be cleared and parsers refilled
        // before the four parse calls.
        parsers.clear();
        ads.clear();
        for (AdParser parser : new AdParser[]{new FacebookAdParser(), new FyberAdParser(), new UnityAdParser()}) {
            if (parser.isSatisfied()) {
                parsers.add(parser);
            }
        }

        interstitialAds = parse(config.optJSONArray("interstitial"), AdParser::parseInterstitialAd);
        rewardedAds = parse(config.optJSONArray("rewarded"), AdParser::parseRewardedAd);
        adViews = parse(config.optJSONArray("banner"), AdParser::parseAdView);
        nativeAds = parse(config.optJSONArray("native"), AdParser::parseNativeAd);

        // Parsers get onCreate before any ad starts its first load.
        for (AdParser parser : parsers) {
            parser.onCreate(activity);
        }
        for (AbstractAd ad : ads) {
            ad._reloadAdWrap();
        }
    }

    /**
     * Hands each entry to the parsers; the first that makes an ad of it wins, and an entry that
     * none takes is skipped.
     */
    private static <T extends AbstractAd> List<T> parse(JSONArray entries, BiFunction<AdParser, JSONObject, T> parse) {
        List<T> result = new ArrayList<>();
        // A null array returns an empty list; a slot that is not an object gives a null entry,
        // which no parser sees.
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            for (AdParser parser : parsers) {
                T ad = entry == null ? null : parse.apply(parser, entry);
                if (ad != null) {
                    // contains compares with equals, so an ad already listed is not added a second
                    // time.
                    if (!result.contains(ad)) result.add(ad);
                    if (!ads.contains(ad)) ads.add(ad);
                    break;
                }
            }
        }
        return result;
    }

    public static void onResume(Activity activity) {
        currentActivity = activity;
        for (AbstractAd ad : ads) {
            // currentActivity is set first, so an ad's onResume can already read it through
            // getCurrentActivity.
            ad.onResume(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        for (AdParser parser : parsers) {
            parser.onDestroy(activity);
        }
        for (AbstractAd ad : ads) {
            ad.onDestroy(activity);
        }
        currentActivity = null;
    }

    public static boolean showInterstitial() {
        for (InterstitialAd ad : interstitialAds) {
            // Returns show's own result for the first loaded ad; later loaded ads are not tried,
            // even when it returns false.
            if (ad.isLoaded()) return ad.show();
        }
        return false;
    }

    public static boolean showRewarded() {
        for (RewardedAd ad : rewardedAds) {
            if (ad.isLoaded()) return ad.show();
        }
        return false;
    }

    /**
     * Puts the first loaded banner into the group, in place of the one shown before.
     */
    public static boolean showBanner(ViewGroup group) {
        for (AdView adView : adViews) {
            if (adView.isLoaded()) {
                // The old banner leaves its container only when a different one is picked; a
                // banner shown again is re-added, and its addInViewGroup detaches it first.
                if (shownAdView != null && shownAdView != adView) shownAdView.removeFromContainer();
                shownAdView = adView;
                adView.addInViewGroup(group);
                // Needed because hideBanner sets GONE on a banner that may be picked again.
                adView.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    public static void hideBanner() {
        if (shownAdView != null) shownAdView.setVisibility(View.GONE);
    }

    /**
     * The shown banner's height in pixels, or 0 while none is shown.
     */
    public static int getBannerSuggestHeight() {
        // 50 dp times density, rounded: density 2.625 gives 131.25, so 131 pixels. The value stays
        // after hideBanner, since shownAdView is kept.
        return shownAdView == null ? 0 : shownAdView.getSuggestHeight();
    }

    public static boolean showNativeAd(ViewGroup group) {
        for (UniNativeAd ad : nativeAds) {
            if (ad.isLoaded()) return ad.show(group);
        }
        return false;
    }

    public static List<String> getStatus() {
        List<String> status = new ArrayList<>();
        for (AdParser parser : parsers) {
            status.add(parser.getStatus());
        }
        return status;
    }

    public static void setListener(AdListener adListener) {
        listener = adListener;
    }

    public static AdListener getListener() {
        return listener;
    }

    public static Context getContext() {
        return context;
    }

    public static JSONObject getNetworkConfig(String name) {
        return networks == null ? null : networks.optJSONObject(name);
    }

    public static boolean isUseMaxMediation() {
        return useMaxMediation;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
