package li.etc.mirk.tools;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * Cache folder for files handed to other apps, such as the gallery picker's output; the
     * internal cache when there is no external one.
     */
    public static File getTempDir(Context context) {
        File dir = context.getExternalCacheDir();
        return existing(dir != null ? dir : context.getCacheDir());
    }

    /**
     * The app's own files folder, where the camera writes its shot; the internal one when there is
     * no external one.
     */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return existing(dir != null ? dir : context.getFilesDir());
    }

    /**
     * The public pictures folder, where saved edits go; created if absent.
     */
    public static File getExternalPictureDirectory() {
        return existing(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null and missing files are ignored.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private static File existing(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
