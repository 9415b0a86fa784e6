package com.ZalreTec.BackgroundReplacement.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.ui.SubActivity;

public class HostActivity extends AppCompatActivity {

    /**
     * screenName travels as the Intent action; a null bundle adds no extras.
     */
    public void startSubActivity(String screenName, Bundle bundle) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(screenName);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * screenName is both the Fragment class name given to Fragment.instantiate and the tag it is
     * added under. The two branches differ only in the extra addToBackStack(backName) call when
     * backName is non-null.
     */
    public void replaceFragment(String screenName, String backName, Bundle args) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(screenName);

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }

        fragment = Fragment.instantiate(this, screenName, args);

        (backName != null
                ? getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                        .replace(R.id.content_main, fragment, screenName)
                        .addToBackStack(backName)
                : getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                        .replace(R.id.content_main, fragment, screenName)).commit();
    }

    /**
     * Only mobile and Wi-Fi count, so any other network type reads as disconnected here.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either network type may be absent on the device
        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's home button acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
