// Stand-in for the support-library RenderScript ScriptIntrinsicBlur. Not the real library: a plain
// Java blur that approximates a Gaussian with three box blurs.
package android.support.v8.renderscript;

/**
 * Blurs an input allocation into an output allocation of the same size. All four channels are
 * blurred, on premultiplied colours; pixels past the edges repeat the edge pixel.
 */
public class ScriptIntrinsicBlur {

    private static final int PASSES = 3;

    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * The blur radius in pixels, 0 < radius <= 25; the default is 5. The Gaussian used has a
     * standard deviation of a third of the radius.
     */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * Blurs the input into out. The input may be out itself.
     */
    public void forEach(Allocation out) {
        if (input == null) {
            throw new IllegalStateException("No input set.");
        }
        if (input.width != out.width || input.height != out.height) {
            throw new IllegalArgumentException("Input and output sizes differ.");
        }
        final int w = input.width;
        final int h = input.height;
        if (w == 0 || h == 0) {
            return;
        }
        int[] a = new int[w * h];
        int[] b = new int[w * h];
        for (int i = 0; i < a.length; i++) {
            a[i] = premultiply(input.pixels[i]);
        }
        for (int boxRadius : boxRadii(radius / 3f)) {
            // Each call blurs rows and writes them transposed, so the second call blurs columns
            // and transposes back.
            blurRowsTransposed(a, b, w, h, boxRadius);
            blurRowsTransposed(b, a, h, w, boxRadius);
        }
        for (int i = 0; i < a.length; i++) {
            out.pixels[i] = unpremultiply(a[i]);
        }
    }

    /**
     * Radii of PASSES box blurs whose combined variance is close to sigma squared. The box widths
     * are odd and differ by at most 2.
     */
    private static int[] boxRadii(float sigma) {
        float variance = sigma * sigma;
        int lower = (int) Math.floor(Math.sqrt(12 * variance / PASSES + 1));
        if (lower % 2 == 0) {
            lower--;
        }
        int upper = lower + 2;
        // Number of passes that use the lower width.
        int lowerCount = Math.round((12 * variance - PASSES * lower * lower - 4 * PASSES * lower
                - 3 * PASSES) / (-4f * lower - 4));
        int[] radii = new int[PASSES];
        for (int i = 0; i < PASSES; i++) {
            radii[i] = ((i < lowerCount ? lower : upper) - 1) / 2;
        }
        return radii;
    }

    /**
     * Box-blurs each row of src (w x h) with a sliding window of 2 * r + 1 pixels and writes the
     * result transposed into dst (h x w).
     */
    private static void blurRowsTransposed(int[] src, int[] dst, int w, int h, int r) {
        if (r == 0) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    dst[x * h + y] = src[y * w + x];
                }
            }
            return;
        }
        final int size = 2 * r + 1;
        final int half = size / 2;
        final int last = w - 1;
        for (int y = 0; y < h; y++) {
            final int row = y * w;
            int sa = 0;
            int sr = 0;
            int sg = 0;
            int sb = 0;
            // Window for x = 0: pixels -r..r, clamped to the row.
            for (int i = -r; i <= r; i++) {
                int p = src[row + clamp(i, last)];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = ((sa + half) / size) << 24
                        | ((sr + half) / size) << 16
                        | ((sg + half) / size) << 8
                        | ((sb + half) / size);
                int in = src[row + clamp(x + r + 1, last)];
                int outP = src[row + clamp(x - r, last)];
                sa += (in >>> 24) - (outP >>> 24);
                sr += ((in >> 16) & 0xff) - ((outP >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((outP >> 8) & 0xff);
                sb += (in & 0xff) - (outP & 0xff);
            }
        }
    }

    private static int clamp(int i, int last) {
        return i < 0 ? 0 : (i > last ? last : i);
    }

    private static int premultiply(int p) {
        int a = p >>> 24;
        if (a == 255) {
            return p;
        }
        int r = (((p >> 16) & 0xff) * a + 127) / 255;
        int g = (((p >> 8) & 0xff) * a + 127) / 255;
        int b = ((p & 0xff) * a + 127) / 255;
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static int unpremultiply(int p) {
        int a = p >>> 24;
        if (a == 255) {
            return p;
        }
        if (a == 0) {
            return 0;
        }
        int r = Math.min(255, (((p >> 16) & 0xff) * 255 + a / 2) / a);
        int g = Math.min(255, (((p >> 8) & 0xff) * 255 + a / 2) / a);
        int b = Math.min(255, ((p & 0xff) * 255 + a / 2) / a);
        return a << 24 | r << 16 | g << 8 | b;
    }
}
