/*
 * Shows the splash layout and starts loading an interstitial ad. After splashDelay it launches
 * MainActivity, finishes the splash, and shows the ad only if it has finished loading by then.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ZalreTec.BackgroundReplacement.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends com.ZalreTec.BackgroundReplacement.base.HostActivity {
    /**
     * The delay is in milliseconds, so 3000 means 3 seconds.
     */
    private final int splashDelay = 3000;
    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(
                getResources().getString(R.string.add_idntra));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(mainIntent);
                finish();
                // display interstitial ad
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }, splashDelay);
    }
}
