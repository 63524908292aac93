// Stand-in for the support-library RenderScript Element. Not the real library: only the 4 x 8-bit
// pixel element exists, and it carries no data.
package android.support.v8.renderscript;

/**
 * The type of one allocation cell.
 */
public class Element {

    private static final Element U8_4 = new Element();

    private Element() {
    }

    /**
     * Four unsigned 8-bit channels, as in an ARGB_8888 bitmap.
     */
    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
