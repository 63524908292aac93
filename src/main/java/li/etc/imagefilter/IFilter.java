package li.etc.imagefilter;

import java.nio.FloatBuffer;

/**
 * A GL program that draws a texture over a set of vertices; FullFrameRect draws with one.
 */
public interface IFilter {

    /**
     * Returns the linked program handle.
     */
    int getProgram();

    /**
     * Draws the 2D texture textureId through this filter as a triangle strip of vertexCount
     * vertices. Each vertex has coordsPerVertex position floats and two texture coordinates.
     */
    void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexCount, int coordsPerVertex,
                int vertexStride, FloatBuffer texCoordBuffer, int texCoordStride, int textureId);
}
