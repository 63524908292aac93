// Stand-in for the AdsMogo splash-ad callback interface. Not the real SDK.
package com.adsmogo.splash;

/**
 * Callbacks from a splash ad.
 */
public interface AdsMogoSplashListener {

    void onSplashError(String adType);

    /**
     * The splash is gone and the app may go on.
     */
    void onSplashClose();

    void onSplashSucceed();

    void onSplashClickAd(String s);

    void onSplashRealClickAd(String s);
}
