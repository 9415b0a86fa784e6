/*
 * The callback that ClickGuard.handle runs, with the clicked view passed as its argument.
 */
package com.ZalreTec.BackgroundReplacement.util;

public interface ClickCallback {
    void onResult(Object o);
}
