/*
 * Checks runtime permissions through one routine. Camera is requested under code 101, and storage
 * under code 102 asks for write and read together.
 */
package com.ZalreTec.BackgroundReplacement.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Each check returns true when the permission is held. Otherwise it asks for it, with a request
 * code that MainActivity.onRequestPermissionsResult replays, and returns false.
 */
public class PermissionHelper {
    private static PermissionHelper instance;

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public boolean checkCameraPermission(Activity activity) {
        return check(activity, 101, Manifest.permission.CAMERA);
    }

    public boolean checkStoragePermission(Activity activity) {
        return check(activity, 102, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private boolean check(Activity activity, int requestCode, String... permissions) {
        // Stops at the first permission not yet granted and requests the whole group in one call,
        // so a partial grant asks for all of them again. The request is asynchronous: false only
        // means the answer will arrive later through onRequestPermissionsResult.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
