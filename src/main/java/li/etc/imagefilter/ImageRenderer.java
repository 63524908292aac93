package li.etc.imagefilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import li.etc.imagefilter.gles.Drawable2d;
import li.etc.imagefilter.gles.FullFrameRect;
import li.etc.imagefilter.gles.GlUtil;

/**
 * Draws the image bitmap over the whole surface through the filter of filterType.
 */
public class ImageRenderer implements GLSurfaceView.Renderer {
    private final Context context;
    private Bitmap bitmap;

    public FilterManager.FilterType filterType;
    /** Built on the next frame while null, so clearing it picks up a new filterType. */
    public FullFrameRect fullFrameRect;
    /** The bitmap's texture, or -1 until the next frame uploads it. */
    public int textureId = -1;

    public ImageRenderer(Context context, FilterManager.FilterType filterType) {
        this.context = context;
        this.filterType = filterType;
    }

    /**
     * Sets the picture uploaded on the next frame that has no texture.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * Builds whatever is missing, the filter for the current filterType and the bitmap's
     * texture, then draws the frame.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (fullFrameRect == null) {
            fullFrameRect = new FullFrameRect(FilterManager.getFilter(context, filterType));
        }
        if (textureId == -1) {
            textureId = GlUtil.createTexture(GLES20.GL_TEXTURE_2D, bitmap);
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Drawable2d drawable = fullFrameRect.drawable;
        fullFrameRect.filter.onDraw(fullFrameRect.matrix, drawable.vertexArray, drawable.vertexCount,
                drawable.coordsPerVertex, drawable.vertexStride, drawable.texCoordArray,
                drawable.texCoordStride, textureId);
    }
}
