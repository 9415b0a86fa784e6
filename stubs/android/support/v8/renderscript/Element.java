package android.support.v8.renderscript;

/**
 * Stand-in for the support RenderScript element type; only RGBA bytes (U8_4) are used.
 */
public class Element {

    /**
     * Ignores rs and makes a new element each call; the real one returns the context's cached
     * element.
     */
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
