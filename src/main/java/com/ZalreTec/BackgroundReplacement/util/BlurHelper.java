/*
 * Blurs a bitmap by shrinking it to 60% per side, running RenderScript's intrinsic blur on the
 * small copy, and scaling the result back to the input's size. Each intermediate bitmap is
 * recycled once the next stage exists, leaving the returned bitmap as the only survivor.
 */
package com.ZalreTec.BackgroundReplacement.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {

    /**
     * Every call overwrites this before setRadius reads it back.
     */
    private static float blurRadius = 10.5f;

    /**
     * The caller must not use bitmap afterwards: it is recycled unless scaling returned the
     * same instance. ScriptIntrinsicBlur accepts radii only in (0, 25].
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int blurRadius) {
        BlurHelper.blurRadius = blurRadius;
        // The original size is read before the input may be recycled; e.g. 1000x500 is blurred at
        // 600x300, then scaled back to 1000x500.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * 0.6f), Math.round(bitmap.getHeight() * 0.6f), false);

        if (resizeBitmap != bitmap && !bitmap.isRecycled()) { bitmap.recycle(); }

        // A copy of the scaled bitmap gives a separate output buffer of the same size and config.
        Bitmap blurredBitmap = Bitmap.createBitmap(resizeBitmap);

        RenderScript rs = RenderScript.create(context);

        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        final Allocation input = Allocation.createFromBitmap(rs, resizeBitmap);
        final Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);

        script.setRadius(BlurHelper.blurRadius);
        script.setInput(input);
        script.forEach(output);

        output.copyTo(blurredBitmap);
        // Destroyed only after copyTo, since the output allocation must be read first.
        rs.destroy();

        if (!resizeBitmap.isRecycled()) {
            resizeBitmap.recycle();
        }

        Bitmap finalBitmap = Bitmap.createScaledBitmap(blurredBitmap, w, h, false);

        if (finalBitmap != blurredBitmap && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
        }

        return finalBitmap;
    }
}
