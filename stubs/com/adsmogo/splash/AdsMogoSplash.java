// Stand-in for the AdsMogo splash ad. Not the real SDK: it serves no ad.
package com.adsmogo.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A splash ad for an activity. This stand-in shows nothing and closes straight away: once a
 * listener is set, onSplashClose is posted to the main looper.
 */
public class AdsMogoSplash {

    public AdsMogoSplash(Activity activity, String appKey) {
    }

    public void setAdsMogoSplashListener(final AdsMogoSplashListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashClose();
            }
        });
    }
}
