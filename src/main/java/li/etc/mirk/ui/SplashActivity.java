package li.etc.mirk.ui;

import android.os.Bundle;
import android.os.Handler;

import com.adsmogo.splash.AdsMogoSplash;

import li.etc.mirk.doodle.R;

/**
 * The launcher screen. After a short delay it hands over to the splash ad, which leads on to the
 * camera.
 */
public class SplashActivity extends BaseActivity {

    private static final long SPLASH_DELAY = 1000;

    private final Handler handler = new Handler();

    static void showSplashAd(SplashActivity activity) {
        AdsMogoSplash splash = new AdsMogoSplash(activity, "YOUR_ADSMOGO_APP_KEY");
        splash.setAdsMogoSplashListener(new SplashListener(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(new SplashRunnable(this), SPLASH_DELAY);
    }

    /**
     * A splash left before its delay runs out leads nowhere.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
