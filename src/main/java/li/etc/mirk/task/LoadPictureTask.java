/*
 * Loads a picture from a Uri off the main thread into a bitmap of at most 2160 pixels on each
 * side, turned upright by its EXIF orientation. The stream is read twice: first for the
 * dimensions, to choose a sample size, and then for the pixels. A matrix then scales down whatever
 * size is still too large and adds the rotation. The result is null if decoding fails; if a later
 * step throws, the decoded but untransformed bitmap is returned.
 */
package li.etc.mirk.task;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;

import li.etc.mirk.tools.FileUtil;

public class LoadPictureTask extends AsyncTask<Void, Void, Bitmap> {
    private Context context;
    private Uri uri;

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadBitmap();
    }

    public LoadPictureTask(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    private Bitmap loadBitmap() {
        InputStream stream = null;
        Bitmap bitmap = null;
        try {
            // Decode only bounds
            BitmapFactory.Options options;
            ContentResolver cr = context.getContentResolver();
            try {
                stream = cr.openInputStream(uri);
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);
                // inSampleSize is the whole-number ratio of the larger side to 2160. For example,
                // 5000x3000 gives max(2,1)=2 and decodes at about 2500x1500, while 4000x3000 gives
                // 1 and decodes at full size.
                if (options.outWidth > 2160 || options.outHeight > 2160) {
                    options.inSampleSize = Math.max(options.outWidth / 2160, options.outHeight / 2160);
                }
                options.inJustDecodeBounds = false;
                // The bounds pass used up the first stream, so a fresh one is opened for the real
                // decode.
                FileUtil.closeQuietly(stream);
                stream = cr.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(stream, null, options);

                if (bitmap == null)
                    return null;

                Matrix matrix = new Matrix();
                int srcWidth = bitmap.getWidth();
                int srcHeight = bitmap.getHeight();
                if (srcWidth > 2160 || srcHeight > 2160) {
                    // For example, a 4000x3000 decode gives min(0.54, 0.72)=0.54, which scales it
                    // to 2160x1620.
                    float scale = Math.min(2160 / (float)srcWidth, 2160 / (float)srcHeight);
                    matrix.postScale(scale, scale);
                }
                ExifInterface exif = null;
                try {
                    // uri.getPath() is treated as a file path, so EXIF is found only when the Uri
                    // names a real file. For other Uris the exception is printed and no rotation
                    // is added.
                    exif = new ExifInterface(uri.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (exif != null) {
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Only the three plain rotations change the matrix. NORMAL, a missing tag and
                    // the mirrored orientations leave it unchanged.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;
                    }
                }
                // The scale comes first and the rotation is post-applied, and with filter set to
                // true createBitmap applies both in one smoothed pass.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            FileUtil.closeQuietly(stream);
        }
        return bitmap;
    }

}
