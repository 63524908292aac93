/*
 * Turns raw camera image bytes into a JPEG file in the app's storage directory, off the main
 * thread, and returns the file's Uri. The bytes are decoded, mirrored horizontally if asked,
 * rotated 90 degrees and written at quality 98 over a fixed file name. The result is null if the
 * bytes do not decode or any step throws.
 */
package li.etc.mirk.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import li.etc.mirk.App;
import li.etc.mirk.tools.FileUtil;

public class CameraBitmapUriTask extends AsyncTask<Void, Void, Uri> {
    private byte[] data;
    private boolean mirror;

    private CameraBitmapUriTask() {

    }

    @Override
    protected Uri doInBackground(Void... params) {
        return saveCameraBitmap();
    }

    public CameraBitmapUriTask(byte[] data, boolean mirror) {
        this.data = data;
        this.mirror = mirror;
    }

    private Uri saveCameraBitmap() {
        Uri uri = null;
        FileOutputStream os = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // inJustDecodeBounds is false, so this is a full decode at native size. A null result
            // means BitmapFactory could not read the bytes as an image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                // The mirror is set first and the rotation is post-applied, so the flip happens in
                // the unrotated frame. For example, a 640x480 shot comes out 480x640.
                if (mirror) {
                    matrix.setScale(-1, 1);
                } else {
                    matrix.setScale(1, 1);
                }
                matrix.postRotate(90);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                File jpgFile = new File(FileUtil.getStorageDir(App.getContext()), "camera_shot_file");
                // The file name is fixed, so each shot replaces the previous file, and any Uri
                // handed out before now points at the new image.
                if (jpgFile.exists()) jpgFile.delete();
                os = new FileOutputStream(jpgFile);
                rotated.compress(Bitmap.CompressFormat.JPEG, 98, os); // 压缩JPG
                os.flush();
                rotated.recycle();
                uri = Uri.fromFile(jpgFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeQuietly(os);
        }
        return uri;
    }
}
