/*
 * Saves the edited picture, with its stickers at the given scale, to a file behind a loading
 * dialog. On success, when the returned File exists, it broadcasts a media-scanner request so the
 * file is indexed, opens the share screen with the file Uri and finishes the editor. When the file
 * is null or missing, it only shows an error toast and leaves the editor open.
 */
package li.etc.mirk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.List;

import li.etc.mirk.dialog.LoadingDialogFragment;
import li.etc.mirk.doodle.R;
import li.etc.mirk.task.SaveStickerPictureTask;
import li.etc.mirk.tools.Toaster;

final class EditorSaveStickerTask extends SaveStickerPictureTask {
    final EditorActivity activity;

    EditorSaveStickerTask(EditorActivity activity, Bitmap bitmap,
                          float scale, List stickers) {
        super(bitmap, scale, stickers);
        this.activity = activity;
    }

    @Override
    protected final void onPostExecute(Object result) {
        File file = (File) result;
        LoadingDialogFragment.dismissLoading(activity.getSupportFragmentManager());
        if (file != null && file.exists()) {
            Uri uri = Uri.fromFile(file);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri));
            ShareActivity.start(activity, uri);
            activity.finish();
        } else {
            Toaster.showMessage(R.string.save_picture_error);
        }
    }

    @Override
    protected final void onPreExecute() {
        LoadingDialogFragment.newInstance()
                .showSafely(activity.getSupportFragmentManager());
    }
}
