/* Stand-in for Google's User Messaging Platform (com.google.android.ump): not the real consent service. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Showing the form stands for the user answering it: consent is then obtained and the form is
 * dismissed.
 */
public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final Context context;

    ConsentForm(Context context) {
        this.context = context;
    }

    public void show(Activity activity, final OnConsentFormDismissedListener listener) {
        context.getSharedPreferences(ConsentInformation.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(ConsentInformation.KEY_ANSWERED, true).apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(null);
            }
        });
    }
}
