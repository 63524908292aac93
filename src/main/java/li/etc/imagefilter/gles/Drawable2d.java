package li.etc.imagefilter.gles;

import java.nio.FloatBuffer;

/**
 * A quad covering the whole frame, drawn as a triangle strip.
 */
public class Drawable2d {
    private static final int SIZEOF_FLOAT = 4;

    // Bottom-left, bottom-right, top-left, top-right.
    private static final float[] FULL_RECTANGLE_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    // Texture row 0 is the bitmap's top row, so it goes to the top of the frame to keep the
    // picture upright.
    private static final float[] FULL_RECTANGLE_TEX_COORDS = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    public final FloatBuffer vertexArray = GlUtil.createFloatBuffer(FULL_RECTANGLE_COORDS);
    public final FloatBuffer texCoordArray = GlUtil.createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);
    public final int coordsPerVertex = 2;
    public final int vertexCount = FULL_RECTANGLE_COORDS.length / coordsPerVertex;
    public final int vertexStride = coordsPerVertex * SIZEOF_FLOAT;
    public final int texCoordStride = 2 * SIZEOF_FLOAT;
}
