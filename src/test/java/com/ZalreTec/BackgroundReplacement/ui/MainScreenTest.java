/*
 * Covers the launch path and the main screen's chrome: the splash delay, the privacy screen until
 * consent is saved, the chain of permission requests, the policy link, the banner's network rule
 * and the home button. Permission results are delivered by granting through the application shadow
 * and calling onRequestPermissionsResult directly. The last requested code then shows what
 * MainActivity asks for next. Wherever the privacy screen must be skipped, consent is saved
 * through PrivacyConsent before MainActivity starts.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.ZalreTec.BackgroundReplacement.AppStart;
import com.ZalreTec.BackgroundReplacement.FabbyApp;
import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.util.PrivacyConsent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch, first-run privacy, permissions and the hosts' chrome. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void splashOpensMainScreenAfterThreeSeconds() {
        AppStart.setUpHost();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The manifest's application class is the one in use.
        assertTrue(splash.getApplication() instanceof FabbyApp);
        // Nothing has started at 2.9 s. The last 100 ms reaches 3 s, when MainActivity starts and
        // the splash finishes.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyShowsUntilStartSavesConsent() {
        MainActivity main = (MainActivity) AppStart.launch();
        assertNotNull(PhotoFlowTest.shown(main, PrivacyFrag.class));
        TextView policy = main.findViewById(R.id.privacyPolicy);
        // The policy text carries exactly one StyleSpan.
        assertEquals(1, ((Spanned) policy.getText()).getSpans(0, policy.length(), StyleSpan.class).length);
        // No permission is asked while the privacy screen is up.
        assertNull(shadowOf(main).getLastRequestedPermission());

        // Start saves consent, then asks for the camera under 101.
        main.findViewById(R.id.start).performClick();
        assertFalse(PrivacyConsent.getInstance().shouldShowPrivacy(main));
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);

        // A fresh MainActivity reads the saved flag, skips the privacy screen and asks for the
        // camera at once.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(PhotoFlowTest.shown(later, PrivacyFrag.class));
        assertEquals(101, shadowOf(later).getLastRequestedPermission().requestCode);
    }

    @Test
    public void policyLinkOpensOnlyWhenSomethingHandlesIt() {
        MainActivity main = (MainActivity) AppStart.launch();
        View link = main.findViewById(R.id.privacyPolicy);
        // No activity resolves the view intent, so the click starts nothing.
        link.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        AppStart.settle();

        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://policy.example/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Once a resolver is registered for that exact intent, the same click starts it with the
        // same data Uri.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, browser);
        link.performClick();
        assertEquals(view.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void grantsReplayTheActionUntilTheCameraOpens() {
        AppStart.setUpHost();
        PrivacyConsent.getInstance().setShowPrivacy(RuntimeEnvironment.getApplication(), false);
        MainActivity main = (MainActivity) AppStart.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A camera grant moves on to storage under 102, and a storage grant then shows the camera
        // fragment.
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppStart.settle();
        assertNotNull(PhotoFlowTest.shown(main, CameraFrag.class));

        // The EDIT action starts a gallery pick under 201.
        main.dispatchAction("EDIT");
        assertEquals(201, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void denialsAndOtherCodesReplayNothing() {
        AppStart.setUpHost();
        PrivacyConsent.getInstance().setShowPrivacy(RuntimeEnvironment.getApplication(), false);
        MainActivity main = (MainActivity) AppStart.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A denial, an empty result and the unknown code 104 all leave the last request at 101, so
        // nothing was asked again.
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        main.onRequestPermissionsResult(101, new String[0], new int[0]);
        main.onRequestPermissionsResult(104, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);

        // Code 103 with a grant goes on to the storage request.
        main.onRequestPermissionsResult(103, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void bannerShowsOnlyOnMobileOrWifiAndHomeActsAsBack() {
        MainActivity main = AppStart.startMain();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Each row gives the mobile and wifi states, where null means no network of that type.
        // Only CONNECTED on either type shows the banner; CONNECTING does not.
        NetworkInfo.State[][] cases = {{NetworkInfo.State.CONNECTED, null}, {null, NetworkInfo.State.CONNECTED},
                {NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTING}, {null, null}};
        int[] expected = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < cases.length; i++) {
            int[] types = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
            for (int t = 0; t < 2; t++) {
                shadowOf(connectivity).setNetworkInfo(types[t], cases[i][t] == null ? null : ShadowNetworkInfo.newInstance(
                        null, types[t], 0, true, cases[i][t]));
            }
            // The banner is refreshed by hand after each change of network state.
            main.updateAdVisibility();
            assertEquals(expected[i], main.findViewById(R.id.adView).getVisibility());
        }

        assertTrue(main.onCreateOptionsMenu(new RoboMenu(main)));
        // Selecting home finishes the activity, as back would.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(main.isFinishing());
    }
}
