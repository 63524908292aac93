package li.etc.imagefilter;

import android.content.Context;
import android.opengl.GLES20;
import android.support.annotation.RawRes;

import java.nio.FloatBuffer;

import li.etc.imagefilter.gles.GlUtil;
import li.etc.mirk.doodle.R;

/**
 * Draws the picture unchanged; the base for filters that change its colors in the fragment shader.
 */
public class TextureFilter implements IFilter {
    protected final int program;
    private final int aPositionLoc;
    private final int aTextureCoordLoc;
    private final int uMVPMatrixLoc;

    /**
     * Builds the plain copy program. A GL context must be current.
     */
    public TextureFilter(Context context) {
        this(context, R.raw.fragment_shader_2d);
    }

    /**
     * Builds the program from the shared vertex shader and the given fragment shader, and throws
     * if it does not compile or link.
     */
    protected TextureFilter(Context context, @RawRes int fragmentId) {
        program = GlUtil.createProgram(context, R.raw.vertex_shader, fragmentId);
        if (program == 0) {
            throw new RuntimeException("Unable to create program");
        }
        aPositionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        aTextureCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
        uMVPMatrixLoc = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    @Override
    public int getProgram() {
        return program;
    }

    @Override
    public void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexCount, int coordsPerVertex,
                       int vertexStride, FloatBuffer texCoordBuffer, int texCoordStride, int textureId) {
        GlUtil.checkGlError("draw start");
        GLES20.glUseProgram(program);
        GlUtil.checkGlError("glUseProgram");
        bindExtraTextures();
        // The picture is read from unit 0, the default for every sampler uniform.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLES20.glUniformMatrix4fv(uMVPMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glEnableVertexAttribArray(aPositionLoc);
        GLES20.glVertexAttribPointer(aPositionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride,
                vertexBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoordLoc);
        GLES20.glVertexAttribPointer(aTextureCoordLoc, 2, GLES20.GL_FLOAT, false, texCoordStride,
                texCoordBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");

        GLES20.glDisableVertexAttribArray(aPositionLoc);
        GLES20.glDisableVertexAttribArray(aTextureCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * Binds the textures the fragment shader reads besides the picture, with the program in use.
     * The plain copy has none.
     */
    protected void bindExtraTextures() {
    }
}
