/*
 * Drives Google's User Messaging Platform consent flow through one shared instance. Callers set
 * debug mode, test device IDs and debug geography first, because onCreate reads them when it
 * builds the request. onCreate asks UMP for a consent information update. On success, if a form is
 * available, loadForm loads it and shows it while the status is REQUIRED. Each dismissal loads the
 * form again, so the form keeps reappearing until the status changes. Logging goes to Logcat only
 * while debug is on.
 */
package com.zenbevio.consentutil;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;


public class ConsentUtil {
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    private static String TAG = "ConsentUtil";
    /**
     * The default turns geography simulation off; the value applies only when debug is on, since
     * debug settings are built only then.
     */
    private int geography = ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
    /**
     * Gates both logging and debug settings; it must be set before onCreate to affect the request.
     */
    private boolean debug;
    /**
     * Hashed IDs added through addTestDeviceId; they are read only when debug settings are built.
     */
    private List<String> testDeviceIds = new ArrayList<>();

    // singleton
    private volatile static ConsentUtil sInstance = null;

    private ConsentUtil()
    {

    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads from each creating an
     * instance.
     */
    public static ConsentUtil getInstance()
    {
        if(sInstance==null)
        {
            synchronized (ConsentUtil.class)
            {
                if(sInstance == null)
                {
                    sInstance = new ConsentUtil();
                }
            }
        }
        return sInstance;
    }

    public void onCreate(final Activity activity)
    {
        LogDebug("ConsentUtil onCreate");
        // Set tag for under age of consent. Here false means users are not under age
        // of consent.
        ConsentRequestParameters.Builder paramBuilder = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false);
        // getDebugSettings is called only from here, so its own debug check is always true and
        // this device's hashed ID is always included.
        if(debug) paramBuilder = paramBuilder.setConsentDebugSettings(getDebugSettings(activity));

        ConsentRequestParameters params = paramBuilder.build();

        // Kept in a field so that the callbacks, loadForm and reset all read the same
        // ConsentInformation.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        LogDebug("onConsentInfoUpdateSuccess");
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            LogDebug("Consent Form Available");
                            loadForm(activity);
                        } else
                        {
                            LogDebug("Consent Form Not Available");
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Handle the error.
                        LogError("onConsentInfoUpdateFailure: " + (formError != null ? formError.getMessage() : ""));
                    }
                });

    }

    private void loadForm(final Activity activity) {
        LogDebug("loadForm");
        UserMessagingPlatform.loadConsentForm(
                activity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        LogDebug("onConsentFormLoadSuccess");
                        LogDebug("consentInformation Status: " + consentStatus2Str(consentInformation.getConsentStatus()));
                        // A loaded form is held in the field whether or not it is shown; it is
                        // shown only while the status is REQUIRED.
                        ConsentUtil.this.consentForm = consentForm;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    activity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // After dismissal the form is loaded again below; the
                                            // new load shows it only if the status is still
                                            // REQUIRED, so the loop ends once consent is obtained
                                            // or no longer required.
                                            LogDebug("onConsentFormDismissed: " + (formError != null ? formError.getMessage() : ""));
                                            LogDebug("consentInformation Status: " + consentStatus2Str(consentInformation.getConsentStatus()));

                                            consentInformation.getConsentStatus();

                                            // Handle dismissal by reloading form.
                                            loadForm(activity);
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle the error
                        LogError("onConsentFormLoadFailure: " + (formError != null ? formError.getMessage() : ""));
                    }
                }
        );
    }

    /**
     * Adds each caller-supplied test ID, then this device's hashed ANDROID_ID, then the simulated
     * geography.
     */
    private ConsentDebugSettings getDebugSettings(Activity activity)
    {
        ConsentDebugSettings.Builder builder = new ConsentDebugSettings.Builder(activity);
        // IDs are passed through as given, duplicates included; an empty list adds nothing.
        if(testDeviceIds != null && testDeviceIds.size() > 0)
        {
            for(int i = 0; i < testDeviceIds.size(); i++)
            {
                builder.addTestDeviceHashedId(testDeviceIds.get(i));
            }
        }

        if (debug) {
            String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The test ID is the uppercase MD5 hex of ANDROID_ID, 32 characters for the 16-byte
            // digest.
            String md5Id = MD5(deviceId).toUpperCase();
            LogDebug("TestDeviceHashedId: " + md5Id);
            builder.addTestDeviceHashedId(md5Id);
        }

        // Sets the simulated geographical area used for testing.
        builder.setDebugGeography(geography);
        return builder.build();
    }


    /**
     * Returns the lowercase hex of the MD5 digest, or null if MD5 or UTF-8 is unavailable.
     */
    private String MD5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(messageDigest[i] & 0xFF | 0x100).substring(1, 3));
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Silent unless debug is on, so with debug off nothing is logged.
     */
    private void LogDebug(String message)
    {
        if(debug)
        {
            Log.d(TAG, message);
        }
    }

    /**
     * Errors also appear only in debug mode; otherwise failures leave no log.
     */
    private void LogError(String message)
    {
        if(debug)
        {
            Log.e(TAG, message);
        }
    }

    public void setDebug(boolean enable)
    {
        debug = enable;
    }

    public void addTestDeviceId(String deviceId)
    {
        testDeviceIds.add(deviceId);
    }

    /**
     * Expects a ConsentDebugSettings.DebugGeography value; it takes effect at the next onCreate,
     * and only with debug on.
     */
    public void setDebugGeography(int geographyType)
    {
        geography = geographyType;
    }

    /**
     * Does nothing until onCreate has set consentInformation.
     */
    public void reset()
    {
        if(consentInformation!=null)
            consentInformation.reset();
    }

    /**
     * Turns a consent status code into its name for logs; unrecognised codes become "UNKNOWN".
     */
    private String consentStatus2Str(int consentStatus)
    {
        switch(consentStatus)
        {
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                return "NOT_REQUIRED";
            case ConsentInformation.ConsentStatus.OBTAINED:
                return "OBTAINED";
            case ConsentInformation.ConsentStatus.REQUIRED:
                return "REQUIRED";
            default:
                return "UNKNOWN";
        }
    }
}
