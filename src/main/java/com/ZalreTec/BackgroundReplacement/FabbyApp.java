package com.ZalreTec.BackgroundReplacement;

import android.app.Application;

import com.bumptech.glide.Glide;

public class FabbyApp extends Application {

    Runnable clearCacheTask = new Runnable() {
        @Override
        public void run() {
            Glide.get(FabbyApp.this).clearDiskCache();
        }
    };

    /**
     * clearMemory() runs on the calling thread, while clearCacheTask runs clearDiskCache() on a new
     * background thread.
     */
    public void clearCache() {
        Glide.get(this).clearMemory();
        new Thread(clearCacheTask).start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        clearCache();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }
}
