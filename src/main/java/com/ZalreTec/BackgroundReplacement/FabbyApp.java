package com.ZalreTec.BackgroundReplacement;

import android.app.Application;

import com.bumptech.glide.Glide;

public class FabbyApp extends Application {

    Runnable clearCacheTask = new Runnable() {
        @Override
        public void run() {
            Glide.a(FabbyApp.this).g();
        }
    };

    /**
     * f() runs on the calling thread, while clearCacheTask runs g() on a new background thread.
     */
    public void clearCache() {
        Glide.a(this).f();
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
        Glide.a(this).f();
    }
}
