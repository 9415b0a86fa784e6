/*
 * Handles the app's image files. It turns a picked Uri into a path, creates uniquely named files
 * in the public pictures folder, records them in the media store, decodes bitmaps scaled down,
 * renders a view into a bitmap and writes bitmaps as JPEG. Lookups and writes report failure by
 * returning null; only createImageFile throws.
 */
package com.ZalreTec.BackgroundReplacement.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files: where they go, the media store, decoding and writing.
 */
public class ImageManager {
    private static ImageManager instance;

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    /**
     * The file path behind a picked image's file:// or media-store content:// Uri, or null.
     */
    public String resolveImagePath(Activity activity, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) return null;
        // A file Uri already carries the path; any other Uri is looked up through the DATA column.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor or an empty one (moveToFirst false) both give null.
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * A new, empty file with a unique name in the pictures folder.
     */
    public File createImageFile(Context context, String ext) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try {
            // createTempFile puts a random number between prefix and suffix, so ext needs its dot:
            // ".jpg" gives names like IMG_123456.jpg.
            return File.createTempFile("IMG_", ext, dir);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create a file in " + dir, e);
        }
    }

    public void registerImage(Context context, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        // The bucket is the parent folder's name, e.g. Pictures for a file made by
        // createImageFile.
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, new File(path).getParentFile().getName());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public void addToGallery(Context context, String path) {
        registerImage(context, path);
    }

    /**
     * Decodes the picture with the largest power-of-two sample size that still keeps both sides at
     * least maxWidth x maxHeight.
     */
    public Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled; no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000x3000 file with a 1000x1000 limit doubles to 2 (2000x1500 fits). It stops
        // before 4, because 3000/4 = 750 falls below 1000, so the picture decodes at 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public Bitmap getBitmapFromView(View view) {
        // The view must be laid out already; createBitmap throws for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG. Returns the path, or null when the file cannot be written.
     */
    public String saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 90 of 100; try-with-resources closes the stream before the path is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            return null;
        }
    }
}
