/*
 * Runs ShareActivity under Robolectric on a saved PNG that is black on its left half and white on
 * its right, and checks what the screen shows and does. startShare builds that picture and
 * launches the activity through ShareActivity.start, so each test sees the intent start produces.
 * Loading runs off the main thread, so waitFor sleeps and idles the main looper until a condition
 * holds. The tests register share targets with addTarget before starting the activity, and
 * slideAndGetItems lets the target grid's slide-up finish before reading its rows.
 */
package li.etc.mirk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsmogo.adview.AdsMogoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import li.etc.mirk.doodle.R;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Tag of the loading dialog fragment; its absence tells a test that loading has finished.
     */
    private static final String LOADING = "LoadingDialogFragment";

    @Test
    public void pictureShowsFramedOverItsBlurredCopyWithLoadingMeanwhile() throws Exception {
        ShareActivity activity = startShare(500, 300);
        // The latest dialog right after setup is the loading one, shown while the picture loads.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);

        waitFor(() -> activity.pictureView.getDrawable() != null);
        assertFalse(loading.isShowing());
        Bitmap picture = bitmapOf(activity.pictureView);
        Bitmap blurred = bitmapOf(activity.blurPictureView);
        // 500 wide is capped at the 320 px screen; the 12 px frame is white over the black half.
        assertEquals(320, picture.getWidth());
        // 300 scaled by 320/500 gives 192 rows, so row 96 is the vertical middle.
        assertEquals(192, picture.getHeight());
        assertEquals(Color.WHITE, picture.getPixel(5, 96));
        assertEquals(Color.BLACK, picture.getPixel(20, 96));
        // x = 155 lies just left of the middle column, so the sharp picture is still black there.
        assertEquals(Color.BLACK, picture.getPixel(155, 96));
        // Behind it the same picture, unframed and blurred across the black/white edge.
        assertEquals(320, blurred.getWidth());
        assertEquals(Color.BLACK, blurred.getPixel(5, 96));
        int edge = Color.red(blurred.getPixel(155, 96));
        // At the same spot the blurred copy mixes in white from across the edge, so its red
        // channel must lie strictly between near-black and mid-grey.
        assertTrue("blurred edge " + edge, edge > 20 && edge < 128);
    }

    @Test
    public void missingUriClosesAndASmallPictureKeepsItsSizeAndSharpness() throws Exception {
        ShareActivity empty = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)).setup().get();
        // An intent with no data makes the activity finish during setup.
        assertTrue(empty.isFinishing());

        ShareActivity activity = startShare(300, 200);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(LOADING) == null);
        Bitmap picture = bitmapOf(activity.pictureView);
        // 300 px is under the 320 px cap, so the width is kept; x = 145 stays black on the sharp
        // copy while the blurred copy already shows white bleeding in.
        assertEquals(300, picture.getWidth());
        assertEquals(Color.BLACK, picture.getPixel(145, 100));
        assertTrue(Color.red(bitmapOf(activity.blurPictureView).getPixel(145, 100)) > 20);
    }

    @Test
    public void shareSlidesUpTheTargetsAndATapStartsACopyAimedAtOne() throws Exception {
        addTarget("com.example.chat", "com.example.chat.SendActivity", "Chat", "image/*");
        ShareActivity activity = startShare(500, 300);
        // The target list fills in asynchronously; waiting for one item shows the registered
        // target was found.
        waitFor(() -> activity.getShareAdapter().getItemCount() == 1);

        activity.findViewById(R.id.share).performClick();
        View item = slideAndGetItems(activity).get(0);
        assertEquals("Chat", ((TextView) item.findViewById(R.id.share_name_view)).getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.share_icon_view)).getDrawable());

        item.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.chat", "com.example.chat.SendActivity"), sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        // The started copy carries the picture's own URI as its stream extra.
        assertEquals(activity.getIntent().getData(), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The activity's own share intent still has no component, so the tap set the component on
        // a copy and not on this intent.
        assertNull(activity.shareIntent.getComponent());
    }

    @Test
    public void namedTargetsComeFirstInShareIntentTaskOrderThenTheRest() throws Exception {
        addTarget("com.other", "com.other.Send", "Other", "image/*");
        addTarget("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", "image/*");
        addTarget("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity", "Weibo", "image/*");
        // A text-only target does not match the image share, which is why four items are expected
        // from five registrations.
        addTarget("com.notes", "com.notes.Note", "Notes", "text/plain");
        addTarget("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "WeChat", "image/*");
        ShareActivity activity = startShare(500, 300);
        waitFor(() -> activity.getShareAdapter().getItemCount() == 4);

        activity.findViewById(R.id.share).performClick();
        List<String> labels = new ArrayList<>();
        for (View item : slideAndGetItems(activity)) {
            labels.add(((TextView) item.findViewById(R.id.share_name_view)).getText().toString());
        }
        // The named packages come first in a fixed order that differs from their registration
        // order, and the unnamed image target follows them.
        assertEquals(Arrays.asList("WeChat", "Weibo", "QQ", "Other"), labels);
    }

    @Test
    public void backSlidesTheGridAwayWhenUpIgnoresAMidSlideAndLeavesWhenDown() throws Exception {
        ShareActivity activity = startShare(500, 300);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(LOADING) == null);

        activity.findViewById(R.id.share).performClick();
        // Back pressed right after the share click, before the slide-up has run, is ignored: after
        // idling the grid is still visible.
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());

        // With the grid fully up, back slides it away and the activity stays open.
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shotOpensTheCameraAndClosesThisScreenUnderTheAdBanner() throws Exception {
        ShareActivity activity = startShare(500, 300);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(LOADING) == null);
        // The banner view must be the ad library's layout class.
        assertTrue(activity.findViewById(R.id.money_banner) instanceof AdsMogoLayout);

        activity.findViewById(R.id.shot).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        // Starting the camera also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    /** Starts ShareActivity as ShareActivity.start does, on a saved picture: left half black, right half white. */
    private static ShareActivity startShare(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // Left half black: width / 2 columns, e.g. 250 of 500, are overwritten row by row with a
        // stride of width / 2.
        int[] black = new int[width / 2 * height];
        Arrays.fill(black, Color.BLACK);
        bitmap.setPixels(black, 0, width / 2, 0, 0, width / 2, height);
        // PNG is lossless, so the decoded pixels are exactly black and white.
        File file = File.createTempFile("share", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A plain launching activity records the intent that start fires, and that intent then
        // builds the ShareActivity under test.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.start(from, Uri.fromFile(file));
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Registers one activity that answers ACTION_SEND for the given MIME type, so the activity's
     * query for share targets finds it under label.
     */
    private static void addTarget(String pkg, String name, String label, String type) throws Exception {
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = name;
        info.nonLocalizedLabel = label;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType(type);
        pm.addIntentFilterForActivity(new ComponentName(pkg, name), filter);
    }

    /** Lets the slide-up run and returns the grid's item views in order. */
    private static List<View> slideAndGetItems(ShareActivity activity) {
        // A second of looper time lets the slide-up finish; only children the list has laid out
        // are returned.
        idle(1000);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        List<View> items = new ArrayList<>();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            items.add(activity.recyclerView.getChildAt(i));
        }
        return items;
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable makes the cast fail.
     */
    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds, giving background threads real
     * time and then running what they posted to the main looper. It fails if the condition is
     * still false after that.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
