/*
 * Starts whichever activity the package's launch intent names, prints its class, then advances the
 * main looper two seconds so delayed work fires. If that activity asked to start another, it
 * builds that one as well and prints it again; only one such hop is followed.
 */
package li.etc.mirk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The host's part of starting the app (README: mvn test -Dtest=StartApp): starts the manifest's
 * launcher activity, lets the splash hand over, and prints which screen is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(intent);
        System.out.println("Showing: " + activity.getClass().getName());
        // Two seconds outlasts the splash screen's one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = start(next);
        }
        System.out.println("Showing: " + activity.getClass().getName());
    }

    /**
     * Resolves the intent's component by class name, so it must name an Activity subclass, and
     * runs it through setup's lifecycle steps.
     */
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
