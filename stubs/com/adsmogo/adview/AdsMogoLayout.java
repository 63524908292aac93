// Stand-in for the AdsMogo banner ad view. Not the real SDK: it serves no ad and stays empty.
package com.adsmogo.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner ad view for layouts. This stand-in shows nothing.
 */
public class AdsMogoLayout extends FrameLayout {

    public AdsMogoLayout(Context context) {
        super(context);
    }

    public AdsMogoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Releases the banner ads. This stand-in has none, so it does nothing.
     */
    public static void clear() {
    }
}
