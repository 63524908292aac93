/*
 * Draws sticker overlays onto a copy of a bitmap and writes the result as a timestamp-named JPEG
 * at quality 100 in the external picture directory, off the main thread. Each sticker's size and
 * centre are multiplied by scale, which maps them into the bitmap's pixels. The task result is the
 * saved File, or null when the bitmap is null or writing fails.
 */
package li.etc.mirk.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import li.etc.mirk.tools.CollectionUtil;
import li.etc.mirk.tools.FileUtil;
import li.etc.sticker.StickerInfo;
import li.etc.sticker.TouchHelper;

public class SaveStickerPictureTask extends AsyncTask {
  private Bitmap bitmap;
  private float scale;
  private List<StickerInfo> stickers;

  @Override protected Object doInBackground(Object[] params) {
    return saveStickerPicture();
  }

  public SaveStickerPictureTask(Bitmap bitmap, float scale,
    List<StickerInfo> stickers) {
    this.bitmap = bitmap;
    this.scale = scale;
    this.stickers = stickers;
  }

  private File saveStickerPicture() {

    File file = null;
    FileOutputStream out = null;
    if (bitmap != null) {
      if (!CollectionUtil.isEmpty(stickers)) {
        // Copying gives a mutable bitmap that the Canvas can draw on, and leaves the caller's
        // bitmap untouched. With no stickers, the original bitmap is saved directly.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        for (StickerInfo s : stickers) {
          // With a sticker scale of 1.5 and a scale of 2, rescale is 3, so a 100x50 sticker covers
          // 300x150.
          float rescale = s.getScale() * scale;
          float degree = s.getDegree();
          float rx = s.getCenterPoint().x * scale;
          float ry = s.getCenterPoint().y * scale;
          Bitmap stickerBitmap = s.getBitmap();
          float width = stickerBitmap.getWidth() * rescale;
          float height = stickerBitmap.getHeight() * rescale;
          float[] adjusts = TouchHelper.computeCenteringOffset(width, height, degree, rx, ry);
          Matrix matrix = new Matrix();
          matrix.setScale(rescale, rescale);
          // 如果翻转模式
          if (s.isMirror()) {
            // The flip and the rotation both pivot on the centre of the scaled sticker, (150, 75)
            // in that example, so neither shifts the sticker off its box.
            matrix.postScale(-1, 1, width / 2, height / 2);
          }
          matrix.postRotate(degree % 360, width / 2, height / 2);
          // Offsets computed from the scaled size, the angle and the centre point then move the
          // transformed sticker into place.
          matrix.postTranslate(adjusts[0], adjusts[1]);
          canvas.drawBitmap(stickerBitmap, matrix, null);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
      }

      try {
        SimpleDateFormat sdf =
            new SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.getDefault());
        String displayName = sdf.format(new Date()) + ".jpg";
        file = new File(FileUtil.getExternalPictureDirectory(), displayName);
        out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
      }
      catch (Exception e) {
        e.printStackTrace();
        // On any failure a partly written file is removed and null is returned.
        FileUtil.deleteFile(file);
        file = null;
      }
      finally {
        FileUtil.closeQuietly(out);
      }
    }

    return file;
  }
}
