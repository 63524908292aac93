/*
 * Robolectric tests of the sticker work in EditorActivity: the paged sticker panel, adding a
 * sticker, touch gestures on the sticker layer, and saving the merged picture. Here loads run on
 * their normal executors, so the tests poll. waitFor sleeps 5 ms and advances the main looper 10
 * ms per round, while waitForList idles without moving the clock, and each gives up after 500
 * rounds. startEditor writes a white 400x300 JPEG and starts the editor straight from its file
 * uri. touch builds whole gestures from coordinate pairs, and the gesture tests use coordinates on
 * the sticker layer, whose numbers are worked out in the comments.
 */
package li.etc.mirk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.concurrent.Callable;

import li.etc.mirk.doodle.R;
import li.etc.mirk.tools.FileUtil;
import li.etc.mirk.tools.ViewUtil;
import li.etc.sticker.StickerView;

/** The sticker jobs, each driven from an EditorActivity started with a picture uri. */
@RunWith(RobolectricTestRunner.class)
public class EditorStickerTest {

    @Test
    public void stickerButtonOpensPagedPanel() throws Exception {
        EditorActivity a = startEditor();
        a.findViewById(R.id.btn_sticker).performClick();
        // Running the pending transaction gives the panel its view before any clock time passes.
        // That is why its toolbar is still offset by the full toolbar height here.
        a.getSupportFragmentManager().executePendingTransactions();
        View panel = a.currentFragment.getView();
        View toolbar = panel.findViewById(R.id.toolbar);
        assertEquals(-ViewUtil.getToolbarHeight(a), toolbar.getTranslationY(), 0f);

        // page 0: faces, 4 columns of item_sticker_80 showing the assets
        RecyclerView list = waitForList(a.currentFragment, "faces");
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(80, list.getChildAt(0).getHeight());
        ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.sticker_image_view);
        waitFor(() -> fromPicasso(image));
        // By the time the polling has finished, the toolbar has come in and the pager layout is
        // fully opaque.
        assertEquals(0f, toolbar.getTranslationY(), 0f);
        assertEquals(1f, panel.findViewById(R.id.sticker_pager_layout).getAlpha(), 0f);
        // bound again without the cached picture: the placeholder shows until the load's batch
        Picasso.with(a).invalidate("file:///android_asset/stickers/faces/moon.png");
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fromPicasso(image));
        waitFor(() -> fromPicasso(image));

        ViewPager pager = (ViewPager) panel.findViewById(R.id.view_pager);
        View tabs = panel.findViewById(R.id.sticker_tab_layout);
        // The tab layout's first child is the strip that holds one TextView per tab, here exactly
        // two.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabs).getChildAt(0);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, strip.getChildCount());
        assertEquals("Faces", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Shapes", ((TextView) strip.getChildAt(1)).getText().toString());
        assertIndicatorUnder(strip, 0);

        // a tab tap, then a swipe, change the page; the selected tab and the indicator follow
        strip.getChildAt(1).performClick();
        idle(500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(5, ((GridLayoutManager) waitForList(a.currentFragment, "shapes").getLayoutManager()).getSpanCount());
        assertIndicatorUnder(strip, 1);
        swipeRight(pager);
        assertEquals(0, pager.getCurrentItem());
        assertIndicatorUnder(strip, 0);

        // no network: only the text shows
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Turning off the default network before starting a second editor makes its sticker panel
        // show only the text, hiding the tabs and the pager.
        shadowOf(cm).setDefaultNetworkActive(false);
        EditorActivity offline = startEditor();
        offline.findViewById(R.id.btn_sticker).performClick();
        idle(700);
        View offPanel = offline.currentFragment.getView();
        assertEquals(View.VISIBLE, offPanel.findViewById(R.id.text_view).getVisibility());
        assertEquals(View.GONE, offPanel.findViewById(R.id.sticker_tab_layout).getVisibility());
        assertEquals(View.GONE, offPanel.findViewById(R.id.view_pager).getVisibility());
    }

    /** A 150 dp wide screen: 40% is 60 px, below the 64 px face stickers. */
    @Test
    @Config(qualifiers = "w150dp-h470dp")
    public void stickerTapAddsStickerAndBackClosesPanel() throws Exception {
        EditorActivity a = startEditor();
        a.findViewById(R.id.btn_sticker).performClick();
        idle(700);
        StickerPagerFragment panel = (StickerPagerFragment) a.currentFragment;
        View button = a.findViewById(R.id.editor_button_layout);
        View panelBar = panel.getView().findViewById(R.id.toolbar);
        // While the panel is open, the editor's button bar sits lower by the mtrl_space_64
        // dimension.
        assertEquals(ViewUtil.getDimensionPixelSize(a, R.dimen.mtrl_space_64), button.getTranslationY(), 0f);
        waitForList(panel, "faces").getChildAt(0).performClick();
        waitFor(() -> a.stickerGroup.getChildCount() == 1);
        idle(1000);
        StickerView sticker = (StickerView) a.stickerGroup.getChildAt(0);
        assertEquals("faces/moon.png", sticker.tag);
        // The first face is the moon. Its 64 px width is scaled down to 40% of the 150 px screen,
        // so 60/64 = 0.9375.
        assertEquals(60f / 64, sticker.scale, 1e-4f);
        assertTrue(sticker.isEnabled());
        // A tap on a sticker closes the panel: its toolbar slides back out, currentFragment is
        // cleared, the fragment is removed and the button bar returns to 0.
        assertEquals(-ViewUtil.getToolbarHeight(a), panelBar.getTranslationY(), 0f);
        assertNull(a.currentFragment);
        assertFalse(panel.isAdded());
        assertEquals(0f, button.getTranslationY(), 0f);

        // the panel's toolbar navigation closes it as back does
        a.findViewById(R.id.btn_sticker).performClick();
        idle(700);
        assertEquals(ViewUtil.getDimensionPixelSize(a, R.dimen.mtrl_space_64), button.getTranslationY(), 0f);
        ViewGroup toolbar = (ViewGroup) a.currentFragment.getView().findViewById(R.id.toolbar);
        // Clicking every ImageButton in the panel's toolbar clicks its navigation button, which
        // must close the panel as back does.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle(1000);
        assertEquals(-ViewUtil.getToolbarHeight(a), toolbar.getTranslationY(), 0f);
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(0f, button.getTranslationY(), 0f);
    }

    @Test
    public void touchesMoveTurnMirrorRemoveAndSelect() throws Exception {
        EditorActivity a = startEditor();
        StickerView sun = addSticker(a, "faces/sun.png");
        StickerView square = addSticker(a, "shapes/square.png");   // 64x48 at (160,120)
        View g = a.stickerGroup;
        // Only the sticker added last, the square, starts selected.
        assertFalse(sun.isEnabled());

        // Dragging from the square's centre at (160,120) to x 60 moves its centre to (60,120) and
        // selects it. The square then spans x 28..92 and y 96..144.
        touch(g, 160, 120, 110, 120, 60, 120);
        assertEquals(60f, square.getStickerInfo().getCenterPoint().x, 0f);
        assertTrue(square.isEnabled());

        touch(g, 180, 120);                                           // on the sun
        assertTrue(sun.isEnabled());
        assertFalse(square.isEnabled());
        // A tap that hits no sticker deselects all of them.
        touch(g, 300, 220);                                           // empty
        assertFalse(sun.isEnabled());
        assertFalse(square.isEnabled());
        touch(g, 180, 120);
        // The sun spans 64 px around (160,120), so (128,88) is its top-left handle. A tap there
        // removes it, leaving the square as the only child.
        touch(g, 128, 88);                                            // sun's top-left: remove
        assertEquals(square, a.stickerGroup.getChildAt(0));
        touch(g, 60, 120);
        assertTrue(square.isEnabled());

        // (92,96) is the square's top-right corner, and a tap there flips its mirror flag.
        touch(g, 92, 96);                                             // top-right: mirror
        assertTrue(square.getStickerInfo().isMirror());

        // bottom-right (92,144): half-diagonal 40, finger 80 below the centre -> 2, turned 53.13
        touch(g, 92, 144, 60, 200);
        assertEquals(2f, square.scale, 1e-3f);
        assertEquals(53.13f, square.degree, 0.01f);
        // Moving the finger to 1 px from the centre gives 1/40 = 0.025, which is held at the 0.05
        // minimum.
        touch(g, 60, 200, 60, 121);
        assertEquals(0.05f, square.scale, 0f);
        // At 0.05 the corner handles lie about 2 px from the centre, so the touch at (60,122)
        // overlaps them. Dragging it to 280 px below would give 280/40 = 7, which stops at 3,
        // while the angle stays 53.13 because the finger is again straight below.
        touch(g, 60, 122, 60, 400);                                   // handles overlap: turn wins
        assertEquals(3f, square.scale, 0f);
        assertEquals(53.13f, square.degree, 0.01f);
    }

    @Test
    public void doneSavesMergedPictureAndOpensShare() throws Exception {
        File pictures = FileUtil.getExternalPictureDirectory();
        EditorActivity a = startEditor();
        addSticker(a, "shapes/square.png");
        touch(a.stickerGroup, 160, 120, 100, 100);                     // centre (100,100)
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar);

        // a failed save keeps the editor: folders stand where the next seconds' files would go
        SimpleDateFormat name = new SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.getDefault());
        // The names follow the saved files' second-based pattern for the next ten seconds. Because
        // a folder already stands at each of those paths, writing the jpg fails.
        for (int s = 0; s < 10; s++) {
            new File(pictures, name.format(new Date(System.currentTimeMillis() + s * 1000)) + ".jpg").mkdir();
        }
        toolbar.getMenu().performIdentifierAction(R.id.done, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.save_picture_error), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Deleting the folders lets the second done succeed.
        deleteTree(pictures);

        toolbar.getMenu().performIdentifierAction(R.id.done, 0);
        waitFor(a::isFinishing);
        File[] saved = FileUtil.getExternalPictureDirectory().listFiles();
        // Exactly one file is saved, named with the date-time pattern.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{4}_\\d{2}_\\d{2}_\\d{6}\\.jpg"));
        Uri uri = Uri.fromFile(saved[0]);
        List<Intent> casts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast asks the media scanner to scan the saved file, and the next started
        // activity is ShareActivity with the same uri.
        Intent scan = casts.get(casts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(uri, scan.getData());
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(uri, share.getData());

        // 64x48 at (100,100) on the layer is 80x60 at (125,125) on the picture
        Bitmap out = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(400, out.getWidth());
        int[] span = new int[4];
        // The loop scans row 125 and column 125 for the first and last blue pixels. Zero marks a
        // first index not found yet, which holds because the sticker does not reach the edge.
        for (int i = 0; i < 300; i++) {
            boolean row = isBlue(out.getPixel(i, 125)), column = isBlue(out.getPixel(125, i));
            if (row && span[0] == 0) span[0] = i;
            if (row) span[1] = i;
            if (column && span[2] == 0) span[2] = i;
            if (column) span[3] = i;
        }
        // 80 px wide centred on 125 runs from 85 to 164, and 60 px tall runs from 95 to 154. A
        // tolerance of 1 allows for JPEG blurring at the edges.
        int[] expected = {85, 164, 95, 154};
        for (int i = 0; i < 4; i++) assertEquals(expected[i], span[i], 1);
        deleteTree(pictures);
    }

    /** Only the tab at index is selected, in the selected text colour, with the indicator under it. */
    private static void assertIndicatorUnder(ViewGroup strip, int index) {
        // The tab layout is drawn into a bitmap so its bottom row can be sampled 5 px inside each
        // tab's left edge, where the indicator colour must appear only under the selected tab.
        View tabs = (View) strip.getParent();
        Bitmap shot = Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888);
        tabs.draw(new Canvas(shot));
        int indicator = strip.getResources().getColor(R.color.color_primary_dark);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            assertEquals(i == index, tab.isSelected());
            assertEquals(i == index, tab.getCurrentTextColor() == 0xFFFFB300);
            assertEquals(i == index, shot.getPixel(tab.getLeft() + 5, tabs.getHeight() - 1) == indicator);
        }
    }

    private static boolean fromPicasso(ImageView image) {
        // A loaded image sits in a drawable whose class is named PicassoDrawable. A placeholder
        // has some other drawable class.
        return image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    private static boolean isBlue(int c) {
        // Loose thresholds so that JPEG-shifted blue still counts and the white background does
        // not.
        return Color.blue(c) > 150 && Color.red(c) < 100;
    }

    private static void deleteTree(File dir) {
        // Deletes one level only. The folders made for the failed save are empty, so f.delete()
        // removes them too.
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    private static StickerView addSticker(EditorActivity a, String name) throws Exception {
        // The new sticker is appended, so it appears at the old child count once setSticker's work
        // has finished.
        int count = a.stickerGroup.getChildCount();
        a.setSticker(name);
        waitFor(() -> a.stickerGroup.getChildCount() == count + 1);
        idle(100);
        return (StickerView) a.stickerGroup.getChildAt(count);
    }

    /** The list of the page for dir once it shows its 3 stickers; idles without moving the clock. */
    private static RecyclerView waitForList(BaseFragment panel, String dir) throws Exception {
        // idle() runs due tasks without moving the clock, and the sleep gives background loads
        // time to finish.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> pages = panel.getChildFragmentManager().getFragments();
            // getFragments may return null here, which is treated as no pages yet.
            for (Fragment f : pages != null ? pages : new ArrayList<Fragment>()) {
                if (f instanceof StickerListFragment && dir.equals(((StickerListFragment) f).stickerDir)
                        && ((RecyclerView) f.getView()).getChildCount() == 3) {
                    return (RecyclerView) f.getView();
                }
            }
            Thread.sleep(5);
        }
        // The list never showed its 3 stickers within 500 rounds, and the failure names the
        // directory.
        throw new AssertionError(dir);
    }

    /** A gesture: down at the first point, moves through the middle ones, up at the last. */
    public static void touch(View v, float... xy) {
        // Every event shares the down time t and is 10 ms after the previous one. A gesture needs
        // at least one point, and a single point makes a tap.
        long t = SystemClock.uptimeMillis();
        int n = xy.length / 2;
        for (int i = 0; i < n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xy[2 * i], xy[2 * i + 1], 0));
        }
        // The up event repeats the last point, so the final move ends where the finger lifts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + n * 10, MotionEvent.ACTION_UP, xy[2 * n - 2], xy[2 * n - 1], 0));
        idle(50);
    }

    /** A finger across the middle of v from 10% to 90% of its width. */
    private static void swipeRight(View v) {
        float w = v.getWidth(), y = v.getHeight() / 2f;
        // Five points from 10% to 90% of the width make the pager see a rightward drag. The
        // following idle lets the page settle.
        touch(v, w * .1f, y, w * .3f, y, w * .5f, y, w * .7f, y, w * .9f, y);
        idle(1000);
    }

    /** A white 400x300 picture: the layer is 320x240, so the merge scales by 1.25. */
    private static EditorActivity startEditor() throws Exception {
        // The same size that 400/320 = 1.25 in the merge comment relies on.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        File file = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The intent is built by hand rather than through start, with the temp file's uri as its
        // data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .setData(Uri.fromFile(file));
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // The load runs for real here, so the test polls until the bitmap arrives.
        waitFor(() -> a.pictureBitmap != null);
        idle(100);
        return a;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Polls up to 500 times, each round sleeping 5 ms and advancing the looper 10 ms, about 5 s of
     * looper time in all. The final assertTrue fails the test if the condition never came true.
     */
    static void waitFor(Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 500 && !c.call(); i++) {
            Thread.sleep(5);
            idle(10);
        }
        assertTrue(c.call());
    }
}
