/*
 * Static OpenGL ES 2.0 helpers. createProgram reads two raw resources as text, compiles each into
 * a shader and links them, returning 0 at the first failure. The texture helpers create a linearly
 * filtered, edge-clamped texture, optionally filled from a Bitmap. createFloatBuffer packs vertex
 * data into direct memory in native byte order. Most GL calls are followed by checkGlError, which
 * turns a pending GL error into a RuntimeException; all of these calls need a GL context that is
 * current on the calling thread.
 */
package li.etc.imagefilter.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import li.etc.mirk.tools.FileUtil;

public class GlUtil {
    private GlUtil() {
    }

    /**
     * Returns a linked program handle, or 0 if either shader fails to compile or linking fails, so
     * a caller has to test for 0 before using the result.
     */
    public static int createProgram(Context context, @RawRes int vertexId, @RawRes int fragId) {
        String vertexSrc = readRawResource(context, vertexId);
        String fragSrc = readRawResource(context, fragId);
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexSrc);
        if (vertex == 0) return 0;
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragSrc);
        if (fragment == 0) return 0;
        int program = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        GLES20.glAttachShader(program, vertex);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(program, fragment);
        checkGlError("glAttachShader");
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On link failure the program is deleted and 0 is returned, matching the failure value
        // that compileShader uses.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compileShader(int type, String src) {
        int[] compiled = new int[1];
        int shader = GLES20.glCreateShader(type);
        checkGlError("glCreateShader type=" + type);
        GLES20.glShaderSource(shader, src);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A zero status means compilation failed; the shader object is deleted and 0 is returned,
        // which createProgram reads as failure.
        if (compiled[0] == 0) {
            GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    /**
     * With a null bitmap only the handle and its parameters are set up and no pixel storage is
     * allocated; the texture is left bound to type on return.
     */
    private static int generateTexture(int type, @Nullable Bitmap bitmap) {
        int[] generatedTexture = new int[1];
        GLES20.glGenTextures(1, generatedTexture, 0);
        checkGlError("glGenTextures");
        int texHandle = generatedTexture[0];
        GLES20.glBindTexture(type, texHandle);
        checkGlError("glBindTexture " + texHandle);
        // Linear filtering without mipmaps plus clamp-to-edge wrapping keeps the texture complete
        // with a single level, which ES 2.0 requires for non-power-of-two sizes.
        GLES20.glTexParameterf(type, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(type, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (bitmap != null) {
            GLUtils.texImage2D(type, 0, bitmap, 0);
        }
        // Checked once after the parameters and the optional upload, so an error from either one
        // surfaces here under the label glTexParameter.
        checkGlError("glTexParameter");
        return texHandle;
    }

    public static int createTexture2d() {
        return generateTexture(GLES20.GL_TEXTURE_2D, null);
    }

    public static int createTexture(int type, Bitmap bitmap) {
        return generateTexture(type, bitmap);
    }

    /**
     * Reads one pending error per call; for op "glGenTextures" and error 1282 the message is
     * "glGenTextures: glError 0x502".
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            throw new RuntimeException(msg);
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float, so 8 coordinates need 32 bytes; native order matches what GL reads
        // from direct buffers.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        // put leaves the position at the end, so it is rewound to 0 for GL to read from the first
        // coordinate.
        fb.position(0);
        return fb;
    }

    /**
     * Appends a newline after every line, so the shader source keeps its line breaks; returns null
     * on IOException.
     */
    private static String readRawResource(Context context, @RawRes int resId) {
        InputStream inputStream = context.getResources().openRawResource(resId);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        String nextLine;
        StringBuilder body = new StringBuilder();
        try {
            while ((nextLine = reader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            FileUtil.closeQuietly(reader);
        }
        return body.toString();
    }
}
