package li.etc.sticker;

import static li.etc.mirk.ui.EditorStickerTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import li.etc.mirk.task.SaveStickerPictureTask;

/** The merge puts a sticker where the layer draws it; the layer's and the handles' hit tests. */
@RunWith(RobolectricTestRunner.class)
public class StickerRulesTest {

    @Test
    public void mergeDrawsStickerWhereLayerShowsIt() throws Exception {
        StickerGroupLayout g = layer(200, 100);
        Bitmap halves = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) for (int y = 0; y < 20; y++) halves.setPixel(x, y, Color.BLUE);
        StickerView sv = add(g, halves, 1.5f, 30f);                  // at (100,50)
        touch(g, 100, 50, 120, 40);
        touch(g, sv.mirrorHandle.x, sv.mirrorHandle.y);
        assertTrue(sv.getStickerInfo().isMirror());

        List<StickerInfo> stickers = g.getStickerList();            // disabled: no handles drawn
        Bitmap shown = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        g.draw(new Canvas(shown));
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        File file = (File) new SaveStickerPictureTask(picture, 2f, stickers)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        Bitmap merged = BitmapFactory.decodeFile(file.getPath());
        file.delete();

        // mirrored: 15 px left of (120,40) along the sticker's 30 degree axis is blue
        assertEquals('B', kind(shown.getPixel(107, 32)));
        assertEquals('B', kind(merged.getPixel(214, 65)));
        // every solid pixel of the layer shows the same at twice its place on the picture
        int solid = 0;
        for (int x = 2; x < 198; x += 2) {
            for (int y = 2; y < 98; y += 2) {
                char k = kind(shown.getPixel(x, y));
                if (k == '?' || k != kind(shown.getPixel(x - 2, y - 2)) || k != kind(shown.getPixel(x + 2, y + 2))
                        || k != kind(shown.getPixel(x - 2, y + 2)) || k != kind(shown.getPixel(x + 2, y - 2))) {
                    continue;
                }
                if (k != 'W') solid++;
                assertEquals(x + "," + y, k, kind(merged.getPixel(2 * x + 1, 2 * y + 1)));
            }
        }
        assertTrue(solid > 100);
    }

    @Test
    public void layerAndHandleHitTests() {
        StickerGroupLayout g = layer(300, 200);
        Bitmap plain = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        StickerView diamond = add(g, plain, 1f, 45f);      // corners 70.7 px from (150,100)
        StickerView small = add(g, plain, 0.5f, 0f);       // 50x50 on top, same centre

        touch(g, 150, 100);                                // under both: the top one
        assertTrue(small.isEnabled());
        assertFalse(diamond.isEnabled());
        touch(g, 100, 100);                                // in the diamond only
        assertTrue(diamond.isEnabled());
        assertFalse(small.isEnabled());
        touch(g, 90, 50);                                  // in its box, outside the diamond
        assertFalse(diamond.isEnabled());
        touch(g, 150, 190);                                // outside it, on its bottom handle
        assertTrue(diamond.isEnabled());

        touch(g, 20, 20, 40, 20, 60, 20);                  // a drag, even off it, moves it, keeps it
        assertEquals(190f, diamond.getStickerInfo().getCenterPoint().x, 0f);
        assertTrue(diamond.isEnabled());
        assertFalse(small.isEnabled());

        // close and mirror act only on a tap, not when the finger leaves the slop
        touch(g, diamond.closeHandle.x, diamond.closeHandle.y, diamond.closeHandle.x + 30, diamond.closeHandle.y);
        touch(g, diamond.mirrorHandle.x, diamond.mirrorHandle.y, diamond.mirrorHandle.x - 30, diamond.mirrorHandle.y);
        assertFalse(diamond.getStickerInfo().isMirror());
        assertEquals(2, g.getChildCount());
    }

    /** R, B, W (white) or '?' for edges and the layer's empty pixels. */
    private static char kind(int c) {
        int r = Color.red(c), gr = Color.green(c), b = Color.blue(c);
        if (Color.alpha(c) < 250) return '?';
        if (r > 200 && gr < 60 && b < 60) return 'R';
        if (b > 200 && r < 60 && gr < 60) return 'B';
        return r > 230 && gr > 230 && b > 230 ? 'W' : '?';
    }

    private static StickerGroupLayout layer(int w, int h) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        StickerGroupLayout g = new StickerGroupLayout(activity);
        root.addView(g, new FrameLayout.LayoutParams(w, h));
        activity.setContentView(root);
        return g;
    }

    /** As StickerBitmapTarget adds one; the first measure centres it with this scale and turn. */
    private static StickerView add(StickerGroupLayout g, Bitmap bitmap, float scale, float degree) {
        StickerView sv = new StickerView(g.getContext());
        sv.bitmap = bitmap;
        sv.scale = scale;
        sv.degree = degree;
        g.addView(sv, new FrameLayout.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        return sv;
    }
}
