/*
 * Drives the editor's filter panel through Robolectric. Each test opens an EditorActivity on a
 * 40x80 JPEG, waits for the picture load, presses the filter button and runs the main looper so
 * the panel finishes opening. The tests then check the panel's layout, its eleven filter rows,
 * selection on tap, the compare button, and the done and cancel buttons. The tap test swaps
 * AsyncTask's executor for a list that only collects renders. restoreExecutor clears that override
 * after each test.
 */
package li.etc.mirk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import li.etc.imagefilter.FilterManager;
import li.etc.mirk.Pictures;
import li.etc.mirk.doodle.R;
import li.etc.mirk.recycler.holder.FilterViewHolder;

/**
 * The filter panel as the editor opens it. No GL runs here, so no render may start: the tap test
 * hands AsyncTask an executor that keeps the render's work without running it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {
    /**
     * Set by openPanel; each test calls it before using these fields.
     */
    private EditorActivity editor;
    private FilterFragment panel;
    private RecyclerView list;

    @After
    public void restoreExecutor() {
        // Passing null drops the collecting executor set by the tap test, so a later test's
        // AsyncTasks run through the normal executor again.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /** Opens the editor on a picture file, waits for its load, then presses the filter button. */
    private void openPanel() throws Exception {
        // Tall, so the smaller box above the filter row scales it down.
        Uri picture = Pictures.jpeg("filter.jpg", 40, 80);
        editor = Robolectric.buildActivity(EditorActivity.class, new Intent().setData(picture))
                .setup().get();
        // Blocks up to ten seconds on the background load; idle(0) then runs what the load posted
        // to the main thread, before the button is pressed.
        editor.pictureLoadTask.get(10, TimeUnit.SECONDS);
        idle(0);
        editor.findViewById(R.id.btn_filter).performClick();
        // A second of looper time lets the delayed and animated steps of opening run, so the
        // scales, translations and alphas read afterwards are end values.
        idle(1000);
        panel = (FilterFragment) editor.currentFragment;
        list = (RecyclerView) panel.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Advances the paused main looper's clock, running every message and animation frame due
     * within millis.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Works only for a row the list has laid out, since findViewHolderForAdapterPosition returns
     * null otherwise; idle(100) lets the click's posted work run.
     */
    private void tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    /**
     * Checks only rows attached to the list. Passing -1 matches no adapter position, so every row
     * must then show as unselected.
     */
    private void assertSelectedOnly(int position) {
        for (int i = 0; i < list.getChildCount(); i++) {
            FilterViewHolder row = (FilterViewHolder) list.getChildViewHolder(list.getChildAt(i));
            boolean selected = row.getAdapterPosition() == position;
            assertEquals(selected ? View.VISIBLE : View.GONE, row.selectedView.getVisibility());
            assertEquals(selected, row.nameView.isSelected());
        }
    }

    /**
     * Reverses the open-state checks of the first test: the picture is back at full scale and rest
     * position, the toolbar is in place and the sticker layer is opaque again.
     */
    private void assertPanelClosed() {
        assertNull(editor.currentFragment);
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        View pictureLayout = editor.findViewById(R.id.picture_layout);
        assertEquals(1f, pictureLayout.getScaleX(), 0);
        assertEquals(0f, pictureLayout.getTranslationY(), 0);
        assertEquals(0f, editor.findViewById(R.id.toolbar).getTranslationY(), 0);
        assertEquals(1f, editor.stickerGroup.getAlpha(), 0);
    }

    @Test
    public void filterButtonOpensPanelListingElevenFiltersNoneSelected() throws Exception {
        openPanel();

        assertSame(panel, editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        View pictureLayout = editor.findViewById(R.id.picture_layout);
        // Opening shrinks the picture, moves it up to make room for the panel, and hides the
        // sticker layer.
        assertTrue(pictureLayout.getScaleX() < 1f);
        assertTrue(pictureLayout.getTranslationY() < 0f);
        assertEquals(0f, panel.getView().findViewById(R.id.filter_button_layout).getTranslationY(), 0);
        assertEquals(1f, panel.pictureView.getAlpha(), 0);
        assertEquals(0f, editor.stickerGroup.getAlpha(), 0);
        assertTrue(panel.compareButton.isEnabled());

        String[] names = editor.getResources().getStringArray(R.array.filter_title_group);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(11, adapter.getItemCount());
        // Binding every position into a fresh holder covers rows the list may not have laid out,
        // which assertSelectedOnly cannot reach.
        for (int i = 0; i < 11; i++) {
            FilterViewHolder row = (FilterViewHolder) adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(row, i);
            assertEquals(names[i], row.nameView.getText().toString());
            assertNotNull(row.thumbView.getDrawable());
            assertEquals(View.GONE, row.selectedView.getVisibility());
        }
        assertSelectedOnly(-1);
    }

    @Test
    public void tapSelectsFilterAloneAndStartsOneRenderAtATime() throws Exception {
        openPanel();
        List<Runnable> renders = new ArrayList<>();
        // Each render the panel starts lands in renders instead of running, so the list's size
        // counts the renders started.
        ShadowPausedAsyncTask.overrideExecutor(renders::add);

        tap(2);
        assertEquals(1, renders.size());
        assertSelectedOnly(2);

        tap(1); // dropped while the render runs
        assertEquals(1, renders.size());
        assertSelectedOnly(2);

        // The render ends without a result; the filter shown stays FILTER_3.
        ((Future<?>) renders.get(0)).cancel(false);
        idle(0);
        tap(2); // the filter already shown
        // No new render: tapping the filter already shown is ignored even with the panel idle.
        assertEquals(1, renders.size());

        tap(1);
        assertEquals(2, renders.size());
        assertSelectedOnly(1);
    }

    @Test
    public void compareHidesPreviewWhileHeld() throws Exception {
        openPanel();
        long now = SystemClock.uptimeMillis();

        panel.compareButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNotEquals(View.VISIBLE, panel.pictureView.getVisibility());
        panel.compareButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, panel.pictureView.getVisibility());
    }

    @Test
    public void doneNeedsAPreviewThenHandsItToTheEditorAndCloses() throws Exception {
        openPanel();
        Bitmap original = editor.getPictureBitmap();
        View done = panel.getView().findViewById(R.id.done);

        // With no rendered preview yet, done leaves the panel open and the editor's bitmap
        // unchanged.
        done.performClick();
        idle(1000);
        assertSame(panel, editor.currentFragment);
        assertSame(original, editor.getPictureBitmap());

        // A render's result as it reaches the panel (the render itself needs GL).
        Bitmap filtered = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        // Calling onPostExecute directly puts the result in the preview; the 40x80 size matches
        // the picture opened in openPanel.
        new FilterImageTask(panel, original, null, FilterManager.FilterType.FILTER_2).onPostExecute(filtered);
        assertSame(filtered, ((BitmapDrawable) panel.pictureView.getDrawable()).getBitmap());
        // Full image alpha shows the preview is drawn opaque.
        assertEquals(255, panel.pictureView.getImageAlpha());

        done.performClick();
        idle(1000);
        assertSame(filtered, editor.getPictureBitmap());
        assertPanelClosed();
    }

    @Test
    public void cancelClosesPanelAndEditorViewsReturn() throws Exception {
        openPanel();
        Bitmap original = editor.getPictureBitmap();

        // Cancel hands nothing back, so the editor keeps the very bitmap instance it had before
        // the panel opened.
        panel.getView().findViewById(R.id.cancel).performClick();
        idle(1000);
        assertSame(original, editor.getPictureBitmap());
        assertPanelClosed();
    }
}
