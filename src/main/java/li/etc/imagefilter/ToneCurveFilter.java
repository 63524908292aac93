package li.etc.imagefilter;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

import li.etc.imagefilter.gles.GlUtil;
import li.etc.mirk.doodle.R;

/**
 * Maps each color channel of the picture through its own 256-level tone curve.
 */
public class ToneCurveFilter extends TextureFilter {
    private static final int LEVELS = 256;

    private final int sCurveLoc;
    private final int curveTextureId;

    /**
     * Builds the tone curve program and uploads curves (red, green and blue, 256 levels of 0..255
     * each, as from FilterManager.readCurves) as its 256x1 lookup texture. A GL context must be
     * current.
     */
    public ToneCurveFilter(Context context, int[][] curves) {
        super(context, R.raw.fragment_shader_2d_tone_curve);
        sCurveLoc = GLES20.glGetUniformLocation(program, "sCurve");

        ByteBuffer table = ByteBuffer.allocateDirect(LEVELS * 4);
        for (int i = 0; i < LEVELS; i++) {
            table.put((byte) curves[0][i]);
            table.put((byte) curves[1][i]);
            table.put((byte) curves[2][i]);
            table.put((byte) 255);
        }
        table.position(0);
        curveTextureId = GlUtil.createTexture2d();
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, LEVELS, 1, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, table);
        GlUtil.checkGlError("glTexImage2D");
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Binds the curve table to unit 1 for the shader's sCurve.
     */
    @Override
    protected void bindExtraTextures() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTextureId);
        GLES20.glUniform1i(sCurveLoc, 1);
    }
}
