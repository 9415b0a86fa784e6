/*
 * Stores the flag in the private preferences file "privacy" under key showPrivacy. It defaults to
 * true, so a fresh install shows the privacy screen.
 */
package com.ZalreTec.BackgroundReplacement.util;

import android.content.Context;

/**
 * Whether the privacy screen is still to be shown, kept across launches.
 */
public class PrivacyConsent {
    private static PrivacyConsent instance;

    public static synchronized PrivacyConsent getInstance() {
        if (instance == null) {
            instance = new PrivacyConsent();
        }
        return instance;
    }

    public boolean shouldShowPrivacy(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("showPrivacy", true);
    }

    public void setShowPrivacy(Context context, boolean show) {
        // apply writes to disk in the background, but the next getBoolean already sees the new
        // value.
        context.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("showPrivacy", show).apply();
    }
}
