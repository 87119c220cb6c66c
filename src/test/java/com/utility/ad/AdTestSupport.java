/*
 * Records every AdManager.AdListener callback as one string, "event description id", in arrival
 * order, so a test can compare the whole event history with a single list. start registers the
 * listener before it builds a Robolectric activity and passes that activity and the parsed config
 * to AdManager.onCreate. idle and idleFor drive the Robolectric main looper, which lets posted
 * loads and show events run.
 */
package com.utility.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.utility.ad.common.AbstractAd;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts AdManager from a game activity with a config and records the events that come back, each
 * as "event network id".
 */
public class AdTestSupport implements AdManager.AdListener {
    public final List<String> events = new ArrayList<>();
    public Activity activity;

    public static AdTestSupport start(String config) throws JSONException {
        AdTestSupport support = new AdTestSupport();
        // Set before onCreate so callbacks raised while AdManager starts are recorded too.
        AdManager.setListener(support);
        support.activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.onCreate(support.activity, new JSONObject(config));
        return support;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(Duration duration) {
        // Advances the looper clock and runs the delayed tasks that fall due, such as timed
        // reloads.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void add(String event, AbstractAd ad) {
        events.add(event + " " + ad.getDescription() + " " + ad.getID());
    }

    @Override
    public void onSuccess(AbstractAd ad) {
        add("loaded", ad);
    }

    @Override
    public void onFailure(AbstractAd ad) {
        add("failed", ad);
    }

    @Override
    public void onClick(AbstractAd ad) {
        add("clicked", ad);
    }

    @Override
    public void onShow(AbstractAd ad, String description, String id) {
        // Uses the description and id passed in rather than reading them from the ad.
        events.add("shown " + description + " " + id);
    }

    @Override
    public void onDismiss(AbstractAd ad) {
        add("dismissed", ad);
    }

    @Override
    public void onFinishWithReward(AbstractAd ad) {
        add("rewarded", ad);
    }
}
