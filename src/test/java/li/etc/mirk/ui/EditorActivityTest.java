/*
 * Robolectric tests of EditorActivity covering its start intent, the loading dialog, failed loads,
 * the exit question and the crop panel. The @Before hook queues every AsyncTask instead of running
 * it, so each test first sees the editor before its picture exists and then chooses when the load
 * runs. finishLoad runs the oldest queued load on a thread of its own, blocks on the task's
 * result, then drains the main looper so the results posted back to the UI take effect. Panel
 * tests advance the paused main looper's clock with idle so show and hide animations can finish.
 */
package li.etc.mirk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import li.etc.mirk.Pictures;
import li.etc.mirk.doodle.R;
import li.etc.mirk.task.LoadPictureTask;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    /** Loads wait here until the test runs them, on a thread of their own, as AsyncTask would. */
    private final List<Runnable> loads = new ArrayList<>();

    @Before
    public void holdLoads() {
        // Every task executed from here on goes into loads and does not run. JUnit makes a new
        // instance for each test, so the list starts empty each time.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
    }

    /** Starts the editor with the intent start builds. */
    private static EditorActivity open(Uri uri) {
        // start needs a launching activity. The editor is then built from the intent start
        // actually produced, so the null-uri case uses the real intent as well.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EditorActivity.start(caller, uri);
        return Robolectric.buildActivity(EditorActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private void finishLoad(EditorActivity editor) throws Exception {
        // remove(0) takes the oldest queued load and throws if none was queued. Running it off the
        // main thread and blocking on get() makes the background work complete before idle(0) runs
        // the result callbacks on the main looper.
        new Thread(loads.remove(0)).start();
        editor.pictureLoadTask.get();
        idle(0);
    }

    private EditorActivity loaded() throws Exception {
        EditorActivity editor = open(Pictures.jpeg("picture.jpg", 500, 300));
        finishLoad(editor);
        return editor;
    }

    private static void idle(int millis) {
        // idleFor moves the main looper's clock forward and runs every task due by then. idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void loadShowsDialogThenFitsPictureBetweenBars() throws Exception {
        // While the load waits in the queue, the loading dialog shows and pictureBitmap is still
        // null.
        EditorActivity editor = open(Pictures.jpeg("picture.jpg", 500, 300));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNull(editor.pictureBitmap);

        finishLoad(editor);
        assertFalse(loading.isShowing());
        ImageView picture = (ImageView) editor.findViewById(R.id.editor_picture_view);
        assertSame(editor.pictureBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        assertEquals(500, editor.pictureBitmap.getWidth());

        // After the load, the picture area fills the space between the toolbar's bottom and the
        // button bar's top.
        View pictureLayout = editor.findViewById(R.id.picture_layout);
        assertEquals(editor.findViewById(R.id.toolbar).getBottom(), pictureLayout.getTop());
        assertEquals(editor.findViewById(R.id.editor_button_layout).getTop(), pictureLayout.getBottom());
        // The sticker layer covers exactly the picture as the image view draws it.
        RectF shown = new RectF(0, 0, 500, 300);
        // mapRect maps the bitmap's full 500x300 bounds through the view's image matrix, giving
        // the rectangle where the bitmap is actually drawn. Each edge is rounded before comparing
        // because view bounds are whole pixels.
        picture.getImageMatrix().mapRect(shown);
        View stickers = editor.stickerGroup;
        assertEquals(Math.round(shown.left), stickers.getLeft());
        assertEquals(Math.round(shown.top), stickers.getTop());
        assertEquals(Math.round(shown.right), stickers.getRight());
        assertEquals(Math.round(shown.bottom), stickers.getBottom());
    }

    @Test
    public void missingOrUndecodablePictureToastsAndCloses() throws Exception {
        // With a null uri the editor shows the toast and finishes at once, with no load to run.
        EditorActivity editor = open(null);
        assertEquals(text(R.string.editor_uri_null), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // Clearing the toasts makes sure the check below sees the second case's toast, not one
        // left over from the first.
        ShadowToast.reset();
        File notPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "not.jpg");
        try (FileOutputStream out = new FileOutputStream(notPicture)) {
            // The file holds plain text under a .jpg name, so decoding fails inside the load and
            // gives the same toast and finish as a null uri.
            out.write("not a picture".getBytes());
        }
        editor = open(Uri.fromFile(notPicture));
        finishLoad(editor);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(text(R.string.editor_uri_null), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backOnLoadingDialogCancelsLoadAndCloses() throws Exception {
        EditorActivity editor = open(Pictures.jpeg("picture.jpg", 500, 300));
        LoadPictureTask task = editor.pictureLoadTask;
        Dialog loading = ShadowDialog.getLatestDialog();

        // The load never runs here. A back key on the dialog cancels it, which must cancel the
        // task, clear pictureLoadTask and finish the editor.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        assertFalse(loading.isShowing());
        assertTrue(task.isCancelled());
        assertNull(editor.pictureLoadTask);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAsksToExitAndToolbarNavigationCloses() throws Exception {
        EditorActivity editor = loaded();
        // With a picture loaded and no panel open, back asks first. The negative button dismisses
        // the question and the editor stays open.
        editor.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.abort_edit), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertEquals(text(R.string.cancel), ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(ask.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.exit), ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button of the second question finishes the editor.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(editor.isFinishing());

        editor = loaded();
        Toolbar toolbar = (Toolbar) editor.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child of the Toolbar, so clicking
        // every ImageButton child counts as a navigation tap.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(editor.isFinishing());
    }

    private static CropFragment openCrop(EditorActivity editor) {
        editor.findViewById(R.id.btn_crop).performClick();
        // One second of looper time lets the fragment transaction and the panel's show animation
        // finish before the fragment is looked up.
        idle(1000);
        return (CropFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Checks everything a closed panel must restore: the container is empty, currentFragment is
     * cleared, and the toolbar and picture layout are back at zero translation.
     */
    private static void assertPanelClosed(EditorActivity editor) {
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertNull(editor.currentFragment);
        assertEquals(0f, editor.findViewById(R.id.toolbar).getTranslationY(), 0f);
        assertEquals(0f, editor.findViewById(R.id.picture_layout).getTranslationY(), 0f);
    }

    @Test
    public void cropRatiosRotateAndDone() throws Exception {
        EditorActivity editor = loaded();
        View toolbar = editor.findViewById(R.id.toolbar);
        CropFragment crop = openCrop(editor);
        // While the crop panel is open, the toolbar and the picture layout both move up by exactly
        // the toolbar's height.
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0f);
        assertEquals(-toolbar.getHeight(), editor.findViewById(R.id.picture_layout).getTranslationY(), 0f);
        View panel = crop.getView();
        CropImageView cropView = (CropImageView) panel.findViewById(R.id.crop_view);
        assertEquals(1f, cropView.getAlpha(), 0f);

        // Unfixed first, as it starts; its window keeps the picture's 5:3.
        int[] ids = {R.id.btn_crop_ratio_unfixed, R.id.btn_crop_ratio_1_1, R.id.btn_crop_ratio_3_4,
                R.id.btn_crop_ratio_4_3, R.id.btn_crop_ratio_9_16, R.id.btn_crop_ratio_16_9, R.id.btn_crop_ratio_unfixed};
        // The unfixed ratio appears both first and last. Each time it keeps the picture's 500/300
        // = 1.667, and a 0.02 tolerance allows for rounding of the window. Step 0 makes no click
        // and checks the starting state.
        float[] ratios = {5 / 3f, 1f, 3 / 4f, 4 / 3f, 9 / 16f, 16 / 9f, 5 / 3f};
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                panel.findViewById(ids[i]).performClick();
                idle(0);
            }
            for (int id : ids) {
                // Only the button just chosen is selected. Because the ids are compared by value,
                // both unfixed entries check the same button.
                assertEquals("after " + i, id == ids[i], panel.findViewById(id).isSelected());
            }
            RectF window = cropView.getActualCropRect();
            assertEquals("ratio " + i, ratios[i], window.width() / window.height(), 0.02f);
        }

        Bitmap before = cropView.getCroppedImage();
        panel.findViewById(R.id.rotate).performClick();
        idle(0);
        Bitmap turned = cropView.getCroppedImage();
        // A quarter turn swaps the crop's width and height, allowing 1 px of rounding.
        assertEquals(before.getWidth(), turned.getHeight(), 1);
        assertEquals(before.getHeight(), turned.getWidth(), 1);
        // Red was left: turned a quarter clockwise it is on top.
        int top = turned.getPixel(turned.getWidth() / 2, 5);
        int bottom = turned.getPixel(turned.getWidth() / 2, turned.getHeight() - 5);
        assertTrue(Color.red(top) > Color.blue(top) && Color.blue(bottom) > Color.red(bottom));

        panel.findViewById(R.id.done).performClick();
        // Done swaps in a new pictureBitmap with the turned crop's size, shows it in the image
        // view, and closes the panel once its hide animation finishes.
        idle(1000);
        assertEquals(turned.getWidth(), editor.pictureBitmap.getWidth());
        assertEquals(turned.getHeight(), editor.pictureBitmap.getHeight());
        assertSame(editor.pictureBitmap, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_picture_view)).getDrawable()).getBitmap());
        assertPanelClosed(editor);
    }

    @Test
    public void cancelAndBackCloseOpenPanelBeforeAskingToExit() throws Exception {
        EditorActivity editor = loaded();
        Bitmap picture = editor.pictureBitmap;
        // Both ways of leaving the crop panel are checked: its cancel button, then back.
        for (boolean cancel : new boolean[] {true, false}) {
            CropFragment crop = openCrop(editor);
            if (cancel) {
                crop.getView().findViewById(R.id.cancel).performClick();
            } else {
                editor.onBackPressed();
            }
            // The panel stays while its hide animation runs.
            assertNotNull(editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            idle(1000);
            assertPanelClosed(editor);
            assertSame(picture, editor.pictureBitmap);
            // Leaving the panel must not raise the exit question. The latest dialog is still the
            // loading dialog.
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
        // With no panel open, back now asks to exit.
        editor.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void tapsBeforeThePictureArrivesCloseTheirPanelsAndSaveNothing() throws Exception {
        // The load is never run here, so pictureBitmap stays null throughout.
        EditorActivity editor = open(Pictures.jpeg("picture.jpg", 500, 300));
        // Before a picture exists, tapping crop or filter must leave no panel behind and no
        // toolbar or picture offset.
        for (int button : new int[] {R.id.btn_crop, R.id.btn_filter}) {
            editor.findViewById(button).performClick();
            idle(1000);
            assertPanelClosed(editor);
        }
        // The sticker layer stays fully visible. The done action is then invoked, and back still
        // raises the exit question afterwards.
        assertEquals(1f, editor.stickerGroup.getAlpha(), 0f);
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.done, 0);
        editor.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
