/*
 * A secondary host that reuses the main layout with an up arrow in the toolbar. The intent's
 * action string is passed to replaceFragment in the place where other callers pass a fragment
 * class name, and the intent extras become that fragment's arguments. It loads a banner that is
 * shown only while connected, and PrivacyFrag can hide it through setAdVisible.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.base.HostActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SubActivity extends HostActivity {

    /**
     * Set from the intent in onCreate and not read elsewhere in this class.
     */
    private String action;
    AdView adView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public void setAdVisible(boolean visible) {
        this.adView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    public void updateAdVisibility() {
        this.adView.setVisibility(this.isNetworkConnected() ? View.VISIBLE : View.GONE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A null action is passed through unchanged to replaceFragment.
        this.action = getIntent().getAction();
        Bundle args = getIntent().getExtras();
        replaceFragment(this.action, null, args);
        // The adView must exist in activity_main, because this shares MainActivity's layout.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
                .build();
        adView.loadAd(adRequest);
        updateAdVisibility();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
