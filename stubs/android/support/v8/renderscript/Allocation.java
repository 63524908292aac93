// Stand-in for the support-library RenderScript Allocation. Not the real library: it is a plain
// Java copy of a bitmap's pixels.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

/**
 * A copy of a bitmap's pixels as ARGB ints, row by row.
 */
public class Allocation {

    final int width;
    final int height;
    final int[] pixels;

    private Allocation(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(bitmap.getWidth(), bitmap.getHeight());
        bitmap.getPixels(allocation.pixels, 0, allocation.width, 0, 0, allocation.width,
                allocation.height);
        return allocation;
    }

    /**
     * Writes the pixels into bitmap, which must be mutable and of the same size.
     */
    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
