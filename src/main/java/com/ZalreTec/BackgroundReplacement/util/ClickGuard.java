/*
 * Drops any click that arrives while an earlier click's callback is still running. It does this
 * with one flag on a singleton that is created on first use and shared by all callers.
 */
package com.ZalreTec.BackgroundReplacement.util;

import android.view.View;

/**
 * Lets one click be handled at a time: busy while a click's callback runs, free again after it.
 */
public class ClickGuard {
    private static ClickGuard instance;

    public boolean busy;

    public static synchronized ClickGuard getInstance() {
        if (instance == null) {
            instance = new ClickGuard();
        }
        return instance;
    }

    /**
     * A click that arrives while another is being handled is dropped.
     */
    public void handle(View view, ClickCallback callback) {
        if (busy) return;
        busy = true;
        try {
            callback.onResult(view);
        } finally {
            busy = false;
        }
    }
}
