// Stand-in for the Fabric SDK's kit base type. Not the real SDK: it does nothing.
package io.fabric.sdk.android;

/**
 * A feature that can be passed to Fabric.with.
 */
public abstract class Kit {
}
