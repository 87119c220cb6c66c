/* Stand-in for Google's User Messaging Platform (com.google.android.ump): not the real consent service. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * The status comes from the request's debug geography: in the EEA consent is
 * REQUIRED until the user has answered the form, then OBTAINED; elsewhere NOT_REQUIRED. The answer
 * is kept on the device until reset().
 */
public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    static final String PREFERENCES = "ump_consent";
    static final String KEY_ANSWERED = "answered";

    private final SharedPreferences preferences;
    private Integer geography;

    ConsentInformation(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, final ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConsentDebugSettings debugSettings = params.getConsentDebugSettings();
                // The real service asks a server and may report failure; here failureListener is
                // never called and status rests only on the debug geography, so a disabled
                // geography or no debug settings gives NOT_REQUIRED.
                geography = debugSettings == null ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                        : debugSettings.getDebugGeography();
                successListener.onConsentInfoUpdateSuccess();
            }
        });
    }

    public int getConsentStatus() {
        if (geography == null) {
            return ConsentStatus.UNKNOWN;
        }
        if (geography != ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA) {
            return ConsentStatus.NOT_REQUIRED;
        }
        return preferences.getBoolean(KEY_ANSWERED, false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public boolean isConsentFormAvailable() {
        // Here a form exists only for the EEA debug geography.
        return geography != null && geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }

    public void reset() {
        preferences.edit().clear().apply();
        geography = null;
    }
}
