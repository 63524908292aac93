package li.etc.mirk.task;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import li.etc.mirk.Pictures;
import li.etc.mirk.tools.CommonUtil;

@RunWith(RobolectricTestRunner.class)
public class LoadPictureTaskTest {

    private static Bitmap load(Uri uri) throws Exception {
        LoadPictureTask task = new LoadPictureTask(RuntimeEnvironment.getApplication(), uri);
        CommonUtil.executeTask(task);
        return task.get();
    }

    @Test
    public void neitherSidePasses2160() throws Exception {
        // Sampled by 2 to 2400x1200, then scaled by the tighter side to 2160x1080.
        Bitmap wide = load(Pictures.jpeg("wide.jpg", 4800, 2400));
        assertEquals(2160, wide.getWidth());
        assertEquals(1080, wide.getHeight());
        // Only the height passes the bound: no sampling, scaled by 0.72.
        Bitmap tall = load(Pictures.jpeg("tall.jpg", 200, 3000));
        assertEquals(144, tall.getWidth());
        assertEquals(2160, tall.getHeight());
    }

    @Test
    public void turnsByExifOrientation() throws Exception {
        // The picture is 40x20, red left and blue right. The media provider holds no rows here, so
        // ExifInterface reads the file itself. {orientation, width, red at x, y, blue at x, y}
        int[][] cases = {
                {ExifInterface.ORIENTATION_NORMAL, 40, 5, 10, 35, 10},
                {ExifInterface.ORIENTATION_ROTATE_90, 20, 10, 5, 10, 35},
                {ExifInterface.ORIENTATION_ROTATE_180, 40, 35, 10, 5, 10},
                {ExifInterface.ORIENTATION_ROTATE_270, 20, 10, 35, 10, 5},
        };
        for (int[] c : cases) {
            Uri uri = Pictures.jpeg("exif" + c[0] + ".jpg", 40, 20);
            ExifInterface exif = new ExifInterface(uri.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(c[0]));
            exif.saveAttributes();

            Bitmap bitmap = load(uri);
            String at = "orientation " + c[0];
            assertEquals(at, c[1], bitmap.getWidth());
            assertEquals(at, Color.RED, nearest(bitmap.getPixel(c[2], c[3])));
            assertEquals(at, Color.BLUE, nearest(bitmap.getPixel(c[4], c[5])));
        }
    }

    /** JPEG shifts colours a little: red or blue, whichever channel is stronger. */
    private static int nearest(int pixel) {
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
