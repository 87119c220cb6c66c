/*
 * Tests ConsentUtil's consent flow on Robolectric with debug geography. In the EEA the form is
 * loaded, shown once and reloaded after its dismissal; outside the EEA no form is loaded; and
 * reset makes the next onCreate show the form again. Each test gets a fresh singleton and reads
 * the log lines under the ConsentUtil tag after draining the main looper.
 */
package com.zenbevio.consentutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.ump.ConsentDebugSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void newInstance() throws Exception {
        Field instance = ConsentUtil.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Clears the static singleton so that each test's getInstance builds a new object with its
        // own debug settings.
        instance.set(null, null);
        // A fixed ANDROID_ID keeps the logged test device id the same on every run.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
    }

    private static ConsentUtil consent(int geography) {
        ConsentUtil consent = ConsentUtil.getInstance();
        consent.setDebug(true);
        consent.setDebugGeography(geography);
        return consent;
    }

    private static List<String> logs(String prefix) {
        // Runs posted consent callbacks first so their lines are logged before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConsentUtil")) {
            if (item.msg.startsWith(prefix)) messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void eeaShowsTheFormOnceAndReloadsItAfterTheDismissal() {
        consent(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).onCreate(activity);
        assertEquals(List.of("TestDeviceHashedId: 900150983CD24FB0D6963F7D28E17F72"), logs("TestDeviceHashedId"));
        assertEquals(List.of("consentInformation Status: REQUIRED", "consentInformation Status: OBTAINED",
                "consentInformation Status: OBTAINED"), logs("consentInformation Status"));
        // Two loads and one dismissal: the form is shown once and loaded again afterwards.
        assertEquals(2, logs("loadForm").size());
        assertEquals(1, logs("onConsentFormDismissed").size());
    }

    @Test
    public void notEeaShowsNoForm() {
        consent(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA).onCreate(activity);
        assertEquals(List.of("Consent Form Not Available"), logs("Consent Form"));
        assertEquals(0, logs("loadForm").size());
    }

    @Test
    public void resetBringsTheFormBackOnTheNextOnCreate() {
        ConsentUtil consent = consent(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
        consent.reset();
        consent.onCreate(activity);
        // Called only to drain the looper; its result is ignored.
        logs("");
        // Without a reset the second onCreate shows no form, so the dismissal count stays at one.
        consent.onCreate(activity);
        assertEquals(1, logs("onConsentFormDismissed").size());

        consent.reset();
        consent.onCreate(activity);
        assertEquals(2, logs("onConsentFormDismissed").size());
    }
}
