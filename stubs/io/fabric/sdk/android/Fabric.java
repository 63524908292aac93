// Stand-in for the Fabric SDK entry point. Not the real SDK: it starts nothing and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the given kits. This stand-in ignores them.
 */
public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
