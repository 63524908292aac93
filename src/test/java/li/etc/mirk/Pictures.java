/*
 * Makes a JPEG by filling an RGB_565 bitmap blue, painting columns up to width / 2 red,
 * compressing at quality 90 into the app cache under the given name, and returning a file Uri for
 * it.
 */
package li.etc.mirk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Test pictures made in code: a JPEG file whose left half is red and right half blue. */
public final class Pictures {
    public static Uri jpeg(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // With an odd width the red half is the narrower one, since width / 2 rounds down.
        new Canvas(bitmap).drawRect(0, 0, width / 2, height, red);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
