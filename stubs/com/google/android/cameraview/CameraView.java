package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's CameraView (a camera device, not rebuilt here). takePicture() hands its
 * callbacks the JPEG file that the system property "cameraview.picture" names, or else a JPEG of
 * one plain colour at the view's size.
 */
public class CameraView extends View {

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private int facing;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Fires onCameraOpened at once, with no device; the real start opens a camera, and setFacing
     * on it reopens one.
     */
    public void start() {
        for (Callback callback : callbacks) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        for (Callback callback : callbacks) {
            callback.onCameraClosed(this);
        }
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    /**
     * Calls onPictureTaken at once on the caller's thread; the real view delivers it later from
     * the camera.
     */
    public void takePicture() {
        byte[] data;
        String picture = System.getProperty("cameraview.picture");
        try {
            if (picture != null) {
                data = Files.readAllBytes(Paths.get(picture));
            } else {
                Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.GRAY);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                data = out.toByteArray();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + picture, e);
        }
        for (Callback callback : callbacks) {
            callback.onPictureTaken(this, data);
        }
    }
}
