package android.support.v8.renderscript;

/**
 * Stand-in for the support RenderScript Gaussian blur: a separable Gaussian blur of the input's
 * pixels, each channel on its own, with edges clamped.
 */
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    /**
     * Ignores both arguments, so any element is accepted. The real create throws unless the
     * element is compatible with U8_4 or U8.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int w = input.width;
        int h = input.height;
        int[] pass = new int[w * h];
        blur(input.pixels, pass, kernel, w, h, 1, w);
        blur(pass, output.pixels, kernel, w, h, w, 1);
    }

    /** Blurs along one axis: step is the index distance between neighbours along it. */
    private static void blur(int[] in, int[] out, float[] kernel, int w, int h, int step, int lineStep) {
        int r = kernel.length / 2;
        int lines = step == 1 ? h : w;
        int length = step == 1 ? w : h;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0, red = 0, green = 0, blue = 0;
                for (int k = -r; k <= r; k++) {
                    int c = in[start + Math.min(length - 1, Math.max(0, i + k)) * step];
                    float f = kernel[k + r];
                    a += f * (c >>> 24);
                    red += f * ((c >> 16) & 0xff);
                    green += f * ((c >> 8) & 0xff);
                    blue += f * (c & 0xff);
                }
                out[start + i * step] = Math.round(a) << 24 | Math.round(red) << 16 | Math.round(green) << 8 | Math.round(blue);
            }
        }
    }
}
