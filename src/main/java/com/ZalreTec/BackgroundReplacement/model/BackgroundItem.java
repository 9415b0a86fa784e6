/*
 * Holds the drawable resource ids of one background set in final fields, which the constructor
 * sets once and callers read directly.
 */
package com.ZalreTec.BackgroundReplacement.model;

/**
 * One background set: the background and foreground drawables and the preview shown as its tab
 * icon.
 */
public class BackgroundItem {
    public final int bgRes;
    public final int fgRes;
    public final int iconRes;

    public BackgroundItem(int bgRes, int fgRes, int iconRes) {
        this.bgRes = bgRes;
        this.fgRes = fgRes;
        this.iconRes = iconRes;
    }
}
