/*
 * Applies one filter to a bitmap on a background thread. It renders the bitmap once into an
 * off-screen EGL surface of the same size and reads the pixels back. The renderer passed in is
 * given the filter type and bitmap and draws one frame. Afterwards the renderer's drawing
 * references are cleared, and the EGL surface, context and display are destroyed. Because the
 * renderer is modified, two tasks sharing it would overwrite each other's settings.
 */
package li.etc.mirk.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import javax.microedition.khronos.egl.EGL10;

import li.etc.imagefilter.FilterManager;
import li.etc.imagefilter.ImageEglSurface;
import li.etc.imagefilter.ImageRenderer;
import li.etc.imagefilter.gles.FullFrameRect;

public class ImageFilterTask extends AsyncTask<Void, Void, Bitmap> {
    private FilterManager.FilterType filterType;
    private Bitmap bitmap;
    private ImageRenderer renderer;

    @Override
    protected Bitmap doInBackground(Void... params) {
        ImageEglSurface eglSurface = new ImageEglSurface(bitmap.getWidth(), bitmap.getHeight());
        eglSurface.setRenderer(renderer);
        renderer.filterType = filterType;
        renderer.setImageBitmap(bitmap);
        // draw a single frame off-screen
        if (eglSurface.renderer != null) {
            eglSurface.renderer.onDrawFrame(eglSurface.gl);
        }

        // The pixels must be read back before the teardown below, because they are no longer
        // available once the surface is destroyed.
        Bitmap newBitmap = eglSurface.getBitmap();

        // release the EGL surface, context and display
        eglSurface.egl.eglDestroySurface(eglSurface.eglDisplay, eglSurface.eglSurface);
        if (eglSurface.eglDisplay != EGL10.EGL_NO_DISPLAY) {
            // Unbinding the context from this thread first lets eglDestroyContext release it at
            // once, since EGL defers destroying a context that is still current.
            eglSurface.egl.eglMakeCurrent(eglSurface.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            eglSurface.egl.eglDestroyContext(eglSurface.eglDisplay, eglSurface.eglContext);
            eglSurface.egl.eglTerminate(eglSurface.eglDisplay);
        }
        // The fields are reset to the EGL "none" values and -1 sizes so that the surface object
        // reads as released.
        eglSurface.eglDisplay = EGL10.EGL_NO_DISPLAY;
        eglSurface.eglConfig = null;
        eglSurface.eglContext = EGL10.EGL_NO_CONTEXT;
        eglSurface.eglSurface = EGL10.EGL_NO_SURFACE;
        eglSurface.height = -1;
        eglSurface.width = -1;

        // release the renderer's drawing resources
        if (renderer.fullFrameRect != null) {
            FullFrameRect fullFrameRect = renderer.fullFrameRect;
            if (fullFrameRect.filter != null) {
                fullFrameRect.filter = null;
            }
            renderer.fullFrameRect = null;
        }
        renderer.textureId = -1;
        return newBitmap;
    }

    public ImageFilterTask(Bitmap bitmap, ImageRenderer renderer, FilterManager.FilterType filterType) {
        this.filterType = filterType;
        this.bitmap = bitmap;
        this.renderer = renderer;
    }
}
