package android.support.v8.renderscript;

import android.content.Context;

/**
 * Stand-in for the support RenderScript context (not served): the blur runs in plain Java.
 */
public class RenderScript {

    /**
     * Ignores context; real RenderScript starts a native context.
     */
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** The Java blur holds nothing that outlives a call, so there is nothing to free. */
    public void destroy() {
    }
}
