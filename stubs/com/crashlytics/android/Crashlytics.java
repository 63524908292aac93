// Stand-in for the Crashlytics crash-reporting kit. Not the real SDK: it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Crash reporting kit for Fabric.with. This stand-in does nothing.
 */
public class Crashlytics extends Kit {
}
