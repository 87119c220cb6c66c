/*
 * Drives the ad library and the image cropper under Robolectric the way the game would, printing
 * each result instead of asserting it. run sets up consent, then, per system property, loads an ad
 * config and walks through showing every ad kind, and picks an image twice through CropActivity.
 * The main looper is paused, so idle and idleFor decide when load results and timers run.
 */
package com.torrania.solitaire.online.plus.offline.free.card.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.google.android.ump.ConsentDebugSettings;
import com.util.android.crop.CropActivity;
import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;
import com.zenbevio.consentutil.ConsentUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: does the part of the game's C# scripts, which call this code from the game's
 * activity, and prints what comes back. Run it with
 * mvn -q test -Dtest=HostExample -Dads=config.json -Dimage=picture.png [-Dgeography=NOT_EEA]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {
    /**
     * Set by the CropListener given to selectImage and reset at the start of each pick, so each
     * print shows whether that pick reached the listener.
     */
    private static boolean told;

    /**
     * Runs the tasks due now on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // Sends Log output, CULogUtil's lines included, to standard output.
        ShadowLog.stream = System.out;
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).create();
        Activity activity = game.get();
        // Gives the device a fixed ANDROID_ID so that lookups of it return a value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c0d9a7e4e13");

        ConsentUtil consent = ConsentUtil.getInstance();
        consent.setDebug(true);
        // Any other geography value, or none, gives EEA.
        consent.setDebugGeography("NOT_EEA".equals(System.getProperty("geography"))
                ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA
                : ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
        consent.onCreate(activity);
        idle();

        String ads = System.getProperty("ads");
        if (ads != null) {
            // The whole file is read as UTF-8; a malformed config throws here and fails the run.
            showAds(game, new JSONObject(new String(Files.readAllBytes(Paths.get(ads)), "UTF-8")));
        }
        String image = System.getProperty("image");
        if (image != null) {
            Uri picked = Uri.fromFile(new File(image).getAbsoluteFile());
            // Requests 100 by 100 under the name custom_card_back, the file name pick then looks
            // for.
            CropActivity.selectImage(activity, 100, 100, "custom_card_back", () -> told = true);
            pick(activity, picked, "custom_card_back");
            CropActivity.selectGameBg(activity, 512, 512, "themedialog", "SelectCustomImageFinished");
            pick(activity, picked, "crop_image");
        }
    }

    private static void showAds(ActivityController<Activity> game, JSONObject config) {
        Activity activity = game.get();
        // Set before onCreate so the events of the first loads are printed.
        AdManager.setListener(new AdManager.AdListener() {
            private void print(String event, AbstractAd ad) {
                System.out.println("ad event: " + event + " " + ad.getDescription() + " " + ad.getID());
            }

            public void onSuccess(AbstractAd ad) {
                print("loaded", ad);
            }

            public void onFailure(AbstractAd ad) {
                print("failed", ad);
            }

            public void onClick(AbstractAd ad) {
                print("clicked", ad);
            }

            public void onShow(AbstractAd ad, String description, String id) {
                System.out.println("ad event: shown " + description + " " + id);
            }

            public void onDismiss(AbstractAd ad) {
                print("dismissed", ad);
            }

            public void onFinishWithReward(AbstractAd ad) {
                print("rewarded", ad);
            }
        });
        AdManager.onCreate(activity, config);
        // Lets the load callbacks posted during onCreate run.
        idle();
        game.start().resume();
        AdManager.onResume(activity);
        for (String status : AdManager.getStatus()) {
            System.out.println("status: " + status);
        }

        System.out.println("show interstitial: " + AdManager.showInterstitial());
        idle();
        System.out.println("show rewarded: " + AdManager.showRewarded());
        idle();
        FrameLayout bannerGroup = new FrameLayout(activity);
        System.out.println("show banner: " + AdManager.showBanner(bannerGroup)
                + ", suggested height: " + AdManager.getBannerSuggestHeight());
        System.out.println("a minute passes, the banners refresh");
        // Advances the clock a minute: with the default 30-second interval each banner gets up to
        // two refresh ticks, and retryable ads that failed retry after RETRY_DELAY.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AdManager.hideBanner();
        System.out.println("show native ad: " + AdManager.showNativeAd(new FrameLayout(activity)));
        idle();
        game.pause().stop().destroy();
        // Called after the activity is destroyed; it cancels the ads' pending timers.
        AdManager.onDestroy(activity);
    }

    /**
     * Builds CropActivity from the Intent that was started and answers its pick as the gallery
     * would.
     */
    private static void pick(Activity activity, Uri picked, String name) throws Exception {
        told = false;
        // The Intent that selectImage or selectGameBg started from the host activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(crop).getNextStartedActivityForResult();
        shadowOf(crop).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        File saved = new File(activity.getFilesDir(), name);
        if (saved.isFile()) {
            byte[] png = Files.readAllBytes(saved.toPath());
            Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            // Bytes 1 to 3 of a PNG file are the letters PNG of its signature, so the line shows
            // the format along with the decoded size.
            System.out.println("image saved: " + saved + ", " + new String(png, 1, 3, "US-ASCII") + " "
                    + bitmap.getWidth() + "x" + bitmap.getHeight() + ", listener told: " + told);
        } else {
            System.out.println("image not saved: " + saved + ", listener told: " + told);
        }
    }
}
