package li.etc.mirk.ui;

import com.adsmogo.splash.AdsMogoSplashListener;

/**
 * Splash-ad callbacks in which only closing the ad has an effect. onSplashClose starts the camera
 * screen and finishes the splash activity. The error, success and click callbacks are empty, so
 * this listener moves on only when the ad closes.
 */
final class SplashListener implements AdsMogoSplashListener {
    final SplashActivity activity;

    SplashListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashError(String adType) {
    }

    @Override
    public final void onSplashClose() {
        CameraActivity.startCamera(activity);
        activity.finish();
    }//关闭开屏页广告

    @Override
    public final void onSplashSucceed() {
    }

    @Override
    public final void onSplashClickAd(String s) {

    }

    @Override
    public final void onSplashRealClickAd(String s) {

    }
}
