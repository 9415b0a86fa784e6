/*
 * Builds the intents the app sends out: a gallery pick, whose result returns under request code
 * 201, and ACTION_SEND shares of an image file. A share aimed at one fixed app first asks the
 * package manager whether that package is installed, and shows a Snackbar on the given view when
 * it is not. The general share goes through the system chooser instead. Both share paths get their
 * intent from sendIntent.
 */
package com.ZalreTec.BackgroundReplacement.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.util.Random;

/**
 * Picks images from the gallery, draws random numbers and shares images to other apps.
 */
public class ImageEditor {
    private static ImageEditor instance;
    /**
     * Kept for the singleton's whole life, so every randomInt call draws from the same sequence.
     */
    private final Random random = new Random();

    public static synchronized ImageEditor getInstance() {
        if (instance == null) {
            instance = new ImageEditor();
        }
        return instance;
    }

    /**
     * The result comes back to the activity's onActivityResult under request code 201.
     */
    public void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 201);
    }

    /**
     * Both bounds are included.
     */
    public int randomInt(int min, int max) {
        // nextInt(n) returns 0 to n-1, so adding 1 to the span makes max reachable: randomInt(2,
        // 5) calls nextInt(4), gets 0..3 and returns 2..5. max must not be below min, or nextInt
        // gets a bound of zero or less and throws.
        return min + random.nextInt(max - min + 1);
    }

    public void shareTwitter(Activity activity, String imagePath, View view) {
        shareTo(activity, imagePath, view, "com.twitter.android", "Twitter");
    }

    public void shareFacebook(Activity activity, String imagePath, View view) {
        shareTo(activity, imagePath, view, "com.facebook.katana", "Facebook");
    }

    public void shareInstagram(Activity activity, String imagePath, View view) {
        shareTo(activity, imagePath, view, "com.instagram.android", "Instagram");
    }

    public void shareWhatsapp(Activity activity, String imagePath, View view) {
        shareTo(activity, imagePath, view, "com.whatsapp", "WhatsApp");
    }

    /**
     * Offers every app that takes an image.
     */
    public void share(Activity activity, String imagePath, View view) {
        activity.startActivity(Intent.createChooser(sendIntent(activity, imagePath), "Share image"));
    }

    private void shareTo(Activity activity, String imagePath, View view, String packageName, String appName) {
        try {
            // Only presence is tested; NameNotFoundException means the app is missing, and the
            // method returns before any activity starts.
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Snackbar.make(view, appName + " is not installed", Snackbar.LENGTH_LONG).show();
            return;
        }
        Intent intent = sendIntent(activity, imagePath);
        // setPackage sends the intent straight to that app, with no chooser.
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }

    /**
     * The image goes out as a content:// Uri of the app's FileProvider, readable by the receiver.
     */
    private Intent sendIntent(Activity activity, String imagePath) {
        // The authority is the package name plus .fileprovider; getUriForFile throws
        // IllegalArgumentException unless a provider with that authority covers imagePath.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(imagePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
