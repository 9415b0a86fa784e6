/*
 * Runs the app's main screen. On creation it either shows the privacy fragment or goes straight to
 * the camera, then loads a banner ad that is shown only while the network is connected.
 * dispatchAction stores each requested action and runs it only once the permissions it needs pass;
 * onRequestPermissionsResult replays the stored action after a grant. An image picked with request
 * code 201 is resolved to a path and handed either to an open EditFrag or to a new CropFrag.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.base.HostActivity;
import com.ZalreTec.BackgroundReplacement.util.ImageEditor;
import com.ZalreTec.BackgroundReplacement.util.ImageManager;
import com.ZalreTec.BackgroundReplacement.util.PermissionHelper;
import com.ZalreTec.BackgroundReplacement.util.PrivacyConsent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends HostActivity {

    /**
     * Remembers the last action passed to dispatchAction, so it can be run again after a
     * permission prompt is answered.
     */
    private String action;
    AdView adView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ImageEditor imageEditor;
    private ImageManager imagePathResolver;

    /**
     * The action must not be null, because equals is called on it. Strings other than the three
     * handled ones do nothing.
     */
    public void dispatchAction(String action) {
        this.action = action;
        if (action.equals("EDIT")) {
            // When the check fails, nothing more happens here. The stored action is retried from
            // onRequestPermissionsResult.
            if (PermissionHelper.getInstance().checkStoragePermission(this)) {
                imageEditor.pickImage(this);
            }
        } else if (action.equals("CAMERA")) {
            // Both permissions are required. Because of the short-circuit, storage is not checked
            // while the camera check fails.
            if (PermissionHelper.getInstance().checkCameraPermission(this) && PermissionHelper.getInstance().checkStoragePermission(this)) {
                replaceFragment(CameraFrag.class.getName(), null, null);
            }
        } else if (action.equals("ACTION_GALLERY_CREATIONS")) {
            // For this action only the storage check runs, and nothing follows it here.
            PermissionHelper.getInstance().checkStoragePermission(this);
        }
    }

    /**
     * A null path is ignored. Otherwise CropFrag gets the path through its arguments, and
     * CameraFrag's name is passed alongside.
     */
    public void showCropFragment(String imagePath) {
        if (imagePath != null) {
            replaceFragment(CropFrag.class.getName(), CameraFrag.class.getName(),
                    CropFrag.createArguments(imagePath));
        }
    }

    /**
     * adView is assigned in onCreate, so neither ad method may run before that point.
     */
    public void setAdVisible(boolean visible) {
        this.adView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    public void updateAdVisibility() {
        this.adView.setVisibility(this.isNetworkConnected() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results for request code 201 are handled; all other results are ignored.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            String customFilePath = this.imagePathResolver.resolveImagePath(this, intent);
            if (customFilePath != null) {
                // An EditFrag is found by its class-name tag. If one is present it receives the
                // path; otherwise the crop flow starts.
                EditFrag editFrag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
                if (editFrag != null) {
                    editFrag.onCustomImageSelected(customFilePath);
                } else {
                    showCropFragment(customFilePath);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configures the star rating dialog with a threshold of 3 and the support address from
        // string resources.
        new com.rating.dialog.stars.RateDialog.Builder(this, getPackageName())
                .enableStars()
                .setThreshold(3)
                .setSupportEmail(getString(R.string.emailSupport))
                .build();
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView so that the toolbar view exists.
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().hide();
        this.imageEditor = ImageEditor.getInstance();
        this.imagePathResolver = ImageManager.getInstance();
        // On a first run the privacy screen comes first, and its start button dispatches CAMERA
        // later.
        if (PrivacyConsent.getInstance().shouldShowPrivacy(this)) {
            replaceFragment(PrivacyFrag.class.getName(), null, null);
        } else {
            dispatchAction("CAMERA");
        }
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
                .build();
        adView.loadAd(adRequest);
        // Visibility is set from connectivity once the request has been issued.
        updateAdVisibility();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 101 to 103 share one handler, and only the first grant result is checked. Example:
        // CAMERA fails the camera check, the grant arrives, and CAMERA is dispatched again, which
        // now reaches the storage check.
        switch (requestCode) {
            case 101:
            case 102:
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dispatchAction(this.action);
                }
            default:
        }
    }
}
