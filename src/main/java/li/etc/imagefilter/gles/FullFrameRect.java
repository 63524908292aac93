/*
 * Groups a Drawable2d, a filter and a 4x4 float matrix that the constructor sets to identity, so
 * callers start from no transform.
 */
package li.etc.imagefilter.gles;

import android.opengl.Matrix;

import li.etc.imagefilter.IFilter;

public class FullFrameRect {
    public final Drawable2d drawable = new Drawable2d();
    public final float[] matrix = new float[16];
    public IFilter filter;

    public FullFrameRect(IFilter filter) {
        this.filter = filter;
        Matrix.setIdentityM(matrix, 0);
    }

    public IFilter getFilter() {
        return filter;
    }
}
