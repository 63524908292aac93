/*
 * Keeps the application Context in a static field set in onCreate, where crash reporting also
 * starts, and lazily caches the screen size; the static getters rely on onCreate having run.
 */
package li.etc.mirk;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import li.etc.mirk.tools.ViewUtil;

public class App extends Application {

    private static Context context;

    private static int screenWidth = 0;
    private static int screenHeight = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fabric.with(this, new Crashlytics());
    }

    public static Context getContext() {
        return context;
    }

    public static int getScreenWidth() {
        // A value of 0 or less counts as not yet measured, so it is queried again on the next
        // call.
        if (screenWidth <= 0) {
            screenWidth = ViewUtil.getScreenWidth(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight <= 0) {
            screenHeight = ViewUtil.getScreenHeight(getContext());
        }
        return screenHeight;
    }
}
