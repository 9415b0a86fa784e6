/*
 * Holds the drawable resource ids and labels behind the app's background, foreground and filter
 * choices, as interface constants, which Java makes public, static and final. Final fixes only the
 * array references; the entries can still be reassigned at runtime.
 */
package com.ZalreTec.BackgroundReplacement.util;

import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.model.BackgroundItem;

public interface ImageAssets {

    /**
     * Ten entries, as in foregroundDrawables, so any index valid in one is valid in the other.
     */
    int[] backgroundDrawables = {
            R.drawable.lucky_bg1,
            R.drawable.lucky_bg2,
            R.drawable.lucky_bg3,
            R.drawable.lucky_bg4,
            R.drawable.lucky_bg5,
            R.drawable.lucky_bg6,
            R.drawable.lucky_bg7,
            R.drawable.lucky_bg8,
            R.drawable.lucky_bg9,
            R.drawable.lucky_bg10
    };

    int[] foregroundDrawables = {
            R.drawable.lucky_fg1,
            R.drawable.lucky_fg2,
            R.drawable.lucky_fg3,
            R.drawable.lucky_fg4,
            R.drawable.lucky_fg5,
            R.drawable.lucky_fg6,
            R.drawable.lucky_fg7,
            R.drawable.lucky_fg8,
            R.drawable.lucky_fg9,
            R.drawable.lucky_fg10
    };

    /**
     * Fifteen entries here and in luckyDrawablesB, paired by number from lucky1a/lucky1b to
     * lucky15a/lucky15b.
     */
    int[] luckyDrawablesA = {
            R.drawable.lucky1a,
            R.drawable.lucky2a,
            R.drawable.lucky3a,
            R.drawable.lucky4a,
            R.drawable.lucky5a,
            R.drawable.lucky6a,
            R.drawable.lucky7a,
            R.drawable.lucky8a,
            R.drawable.lucky9a,
            R.drawable.lucky10a,
            R.drawable.lucky11a,
            R.drawable.lucky12a,
            R.drawable.lucky13a,
            R.drawable.lucky14a,
            R.drawable.lucky15a
    };


    int[] luckyDrawablesB = {
            R.drawable.lucky1b,
            R.drawable.lucky2b,
            R.drawable.lucky3b,
            R.drawable.lucky4b,
            R.drawable.lucky5b,
            R.drawable.lucky6b,
            R.drawable.lucky7b,
            R.drawable.lucky8b,
            R.drawable.lucky9b,
            R.drawable.lucky10b,
            R.drawable.lucky11b,
            R.drawable.lucky12b,
            R.drawable.lucky13b,
            R.drawable.lucky14b,
            R.drawable.lucky15b
    };

    /**
     * Each item groups the beauty_bg, beauty_fg and beauty_pre drawables of the same number, in
     * that argument order.
     */
    BackgroundItem[] beautySets = {
            new BackgroundItem(R.drawable.beauty_bg1, R.drawable.beauty_fg1, R.drawable.beauty_pre1),
            new BackgroundItem(R.drawable.beauty_bg2, R.drawable.beauty_fg2, R.drawable.beauty_pre2),
            new BackgroundItem(R.drawable.beauty_bg3, R.drawable.beauty_fg3, R.drawable.beauty_pre3),
            new BackgroundItem(R.drawable.beauty_bg4, R.drawable.beauty_fg4, R.drawable.beauty_pre4),
            new BackgroundItem(R.drawable.beauty_bg5, R.drawable.beauty_fg5, R.drawable.beauty_pre5),
            new BackgroundItem(R.drawable.beauty_bg6, R.drawable.beauty_fg6, R.drawable.beauty_pre6),
            new BackgroundItem(R.drawable.beauty_bg7, R.drawable.beauty_fg7, R.drawable.beauty_pre7),
            new BackgroundItem(R.drawable.beauty_bg8, R.drawable.beauty_fg8, R.drawable.beauty_pre8),
            new BackgroundItem(R.drawable.beauty_bg9, R.drawable.beauty_fg9, R.drawable.beauty_pre9),
            new BackgroundItem(R.drawable.beauty_bg10, R.drawable.beauty_fg10, R.drawable.beauty_pre10)};

    /**
     * Ascending radii whose largest, 25, is the upper limit ScriptIntrinsicBlur accepts.
     */
    int[] blurLevels = {8, 16, 25};

    /**
     * Five labels; code that compares against a name must match these strings exactly.
     */
    String[] filterNames = {"Fun", "Luck", "Blur", "Pleasent", "Custom"};
}
