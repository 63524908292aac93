/*
 * Loads a shared picture from a content URI on a background thread and produces two bitmaps from
 * it: the image with a white border drawn inside its edges, and a blurred copy. The picture is
 * sampled and scaled so its longest side is at most the screen width, then turned according to its
 * EXIF orientation before both results are made. The context and URI come from the constructor,
 * and doInBackground does all the work. The task result is the two-bitmap array, or null when
 * decoding or any step fails.
 */
package li.etc.mirk.task;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import java.io.InputStream;

import li.etc.mirk.App;
import li.etc.mirk.tools.FileUtil;
import li.etc.mirk.tools.ViewUtil;

/**
 * 加载用户分享的图片
 */
public class LoadSharePictureTask extends AsyncTask<Void, Void, Bitmap[]> {

  private Context context;
  private Uri uri;

  public LoadSharePictureTask(Context context, Uri uri) {
    this.context = context;
    this.uri = uri;
  }

  @Override protected Bitmap[] doInBackground(Void... params) {
    return loadBitmaps();
  }

  private Bitmap[] loadBitmaps() {
    // The longest allowed side is the screen width; a value of zero or less falls back to 1024
    // pixels.
    int maxSize = App.getScreenWidth();
    if (maxSize <= 0) {
      maxSize = 1024;
    }
    ContentResolver cr = context.getContentResolver();
    InputStream is = null;
    try {
      is = cr.openInputStream(uri);
      BitmapFactory.Options opts_b = new BitmapFactory.Options();
      // The first pass reads only the dimensions, without allocating pixels, to pick a sample
      // size. With maxSize 1080 and a 4000x3000 photo, 4000/1080 = 3 and 3000/1080 = 2, so
      // inSampleSize is 3.
      opts_b.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(is, null, opts_b);
      if (opts_b.outWidth > maxSize || opts_b.outHeight > maxSize) {
        opts_b.inSampleSize =
            Math.max(opts_b.outWidth / maxSize, opts_b.outHeight / maxSize);
      }
      opts_b.inJustDecodeBounds = false;

      // The bounds pass has consumed the stream, so it is closed and the URI is opened again for
      // the real decode.
      FileUtil.closeQuietly(is);
      is = cr.openInputStream(uri);
      Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts_b);
      // A stream the decoder cannot read yields null, and the task result is then null.
      if (bitmap == null) {
        return null;
      }
      Matrix matrix = new Matrix();
      int w = bitmap.getWidth();
      int h = bitmap.getHeight();
      // Sampling can still leave the image larger than maxSize, so a uniform scale finishes the
      // job: a 1333x1000 result gives s = 1080/1333, about 0.81, which keeps the aspect ratio.
      if (w > maxSize || h > maxSize) {
        float sw = maxSize / (float) w;
        float sh = maxSize / (float) h;
        float s = Math.min(sw, sh);
        matrix.postScale(s, s);
      }

      ExifInterface exifInterface = null;
      try {
        // Orientation is read from the URI's path; if that throws, exifInterface stays null and
        // the image is kept unrotated.
        exifInterface = new ExifInterface(uri.getPath());
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (null != exifInterface) {
        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL)) {
          case ExifInterface.ORIENTATION_ROTATE_90:
            // The rotation is posted after the scale, so the image is first shrunk and then
            // turned.
            matrix.postRotate(90);
            break;
          case ExifInterface.ORIENTATION_ROTATE_180:
            matrix.postRotate(180);
            break;
          case ExifInterface.ORIENTATION_ROTATE_270:
            matrix.postRotate(270);
            break;
          default:
            break;
        }
      }
      // A single createBitmap call applies both the scale and the rotation, with filtering turned
      // on.
      Bitmap bmp_show =
          Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
              true);
      // The blur needs a separate mutable ARGB_8888 bitmap to receive its output, while the input
      // Allocation reads bmp_show.
      Bitmap bmp_fuzzy = bmp_show.copy(Bitmap.Config.ARGB_8888, true);
      // 创建RenderScript
      RenderScript rs = RenderScript.create(context);
      // 创建Allocation对象，用于存储需要被模糊处理的原始数据
      Allocation input = Allocation.createFromBitmap(rs, bmp_show);
      Allocation output = Allocation.createFromBitmap(rs, bmp_fuzzy);
      // 创建ScriptIntrinsicBlur对象，用于执行模糊操作
      ScriptIntrinsicBlur script =
          ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
      // 设置模糊半径
      script.setRadius(25);
      // 输入数据
      script.setInput(input);
      // 执行模糊操作
      script.forEach(output);
      // 将模糊结果复制到Bitmap中
      output.copyTo(bmp_fuzzy);

      // Frees the RenderScript context once the blurred pixels have been copied out.
      rs.destroy();

      Bitmap overlay =
          bmp_show.copy(Bitmap.Config.ARGB_8888, true);
      Canvas canvas = new Canvas(overlay);
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(Color.WHITE);
      int strokeWidth = ViewUtil.getBorderWidth();
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(ViewUtil.getBorderWidth());
      Rect rect =
          new Rect(0, 0, overlay.getWidth(), overlay.getHeight());
      // A stroke is centred on the rectangle's edge, so insetting by half its width keeps the
      // whole border inside the bitmap; a width of 8 insets by 4.
      rect.inset(strokeWidth / 2, strokeWidth / 2);
      canvas.drawRect(rect, paint);
      canvas.save(Canvas.ALL_SAVE_FLAG);

      // Index 0 holds the bordered image and index 1 holds the blurred one.
      return new Bitmap[] { overlay, bmp_fuzzy };
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      FileUtil.closeQuietly(is);
    }
    // Reached only after an exception, so the caller gets null.
    return null;
  }
}
