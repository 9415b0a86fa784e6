package com.rating.dialog.stars;

import android.content.Context;

/**
 * Stand-in for the star rating dialog library: it keeps the settings that MainActivity gives it.
 * Nothing in the app shows the dialog.
 */
public class RateDialog {

    final Context context;
    final String packageName;
    final boolean stars;
    final int threshold;
    final String supportEmail;

    RateDialog(Builder builder) {
        context = builder.context;
        packageName = builder.packageName;
        stars = builder.stars;
        threshold = builder.threshold;
        supportEmail = builder.supportEmail;
    }

    public static class Builder {
        private final Context context;
        private final String packageName;
        private boolean stars;
        private int threshold;
        private String supportEmail;

        public Builder(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        public Builder enableStars() {
            stars = true;
            return this;
        }

        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setSupportEmail(String supportEmail) {
            this.supportEmail = supportEmail;
            return this;
        }

        public RateDialog build() {
            return new RateDialog(this);
        }
    }
}
