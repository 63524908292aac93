// Stand-in for the support-library RenderScript context (android.support.v8.renderscript), which
// is not served on Maven Central. Not the real library: scripts run as plain Java on the caller's
// thread.
package android.support.v8.renderscript;

import android.content.Context;

/**
 * The context that allocations and scripts are created with. This stand-in holds no resources.
 */
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * Nothing to release in this stand-in.
     */
    public void destroy() {
    }
}
