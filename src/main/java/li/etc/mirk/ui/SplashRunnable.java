package li.etc.mirk.ui;

import android.text.TextUtils;

/**
 * Chooses the step after the splash. When the ad key string is empty, it opens the camera and
 * finishes the splash activity; otherwise it asks the activity to show the splash ad.
 */
final class SplashRunnable implements Runnable {
    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty("YOUR_ADSMOGO_APP_KEY")) {
            CameraActivity.startCamera(activity);
            activity.finish();
        } else {
            SplashActivity.showSplashAd(activity);
        }
    }
}
