package li.etc.imagefilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * An off-screen GLES 2 pbuffer surface of a fixed size, current on the creating thread, for
 * drawing one renderer's frame and reading it back as a bitmap. The caller tears EGL down.
 */
public class ImageEglSurface {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLConfig eglConfig;
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    public GL10 gl;
    public int width;
    public int height;
    public GLSurfaceView.Renderer renderer;

    /**
     * Sets up the display, an RGBA8888 config, a GLES 2 context and the pbuffer, and makes them
     * current. Throws if any step fails.
     */
    public ImageEglSurface(int width, int height) {
        this.width = width;
        this.height = height;
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        if (!egl.eglInitialize(eglDisplay, new int[2])) {
            throw eglError("eglInitialize");
        }

        int[] configAttribs = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!egl.eglChooseConfig(eglDisplay, configAttribs, configs, 1, numConfigs) || numConfigs[0] < 1) {
            throw eglError("eglChooseConfig");
        }
        eglConfig = configs[0];

        int[] contextAttribs = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            throw eglError("eglCreateContext");
        }

        int[] surfaceAttribs = {EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE};
        eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs);
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            throw eglError("eglCreatePbufferSurface");
        }
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw eglError("eglMakeCurrent");
        }
        gl = (GL10) eglContext.getGL();
    }

    private RuntimeException eglError(String op) {
        return new RuntimeException(op + " failed: EGL error 0x" + Integer.toHexString(egl.eglGetError()));
    }

    /**
     * Stores the renderer and tells it the surface was created at this size.
     */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(gl, eglConfig);
        renderer.onSurfaceChanged(gl, width, height);
    }

    /**
     * Reads the surface into a new ARGB_8888 bitmap. GL rows run bottom-up, so they are flipped
     * to the bitmap's top-down order.
     */
    public Bitmap getBitmap() {
        int rowBytes = width * 4;
        ByteBuffer pixels = ByteBuffer.allocateDirect(rowBytes * height);
        pixels.order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);

        // RGBA bytes are the layout an ARGB_8888 bitmap keeps in memory, so rows copy as they are.
        byte[] flipped = new byte[rowBytes * height];
        byte[] row = new byte[rowBytes];
        for (int y = 0; y < height; y++) {
            pixels.position(y * rowBytes);
            pixels.get(row);
            System.arraycopy(row, 0, flipped, (height - 1 - y) * rowBytes, rowBytes);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(flipped));
        return bitmap;
    }
}
