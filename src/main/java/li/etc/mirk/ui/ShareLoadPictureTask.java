package li.etc.mirk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import li.etc.mirk.dialog.LoadingDialogFragment;
import li.etc.mirk.task.LoadSharePictureTask;

/**
 * Loads the share picture from a Uri behind a loading dialog. A usable result is an array of
 * exactly two bitmaps: index 0 goes to the plain picture view and index 1 to the blurred one. Any
 * other result, null included, leaves both views unchanged, and the dialog is dismissed either
 * way.
 */
final class ShareLoadPictureTask extends LoadSharePictureTask {
    final ShareActivity activity;

    ShareLoadPictureTask(ShareActivity activity, Context context, Uri inputUri) {
        super(context, inputUri);
        this.activity = activity;
    }

    @Override
    protected final void onPostExecute(Bitmap[] bitmaps) {
        LoadingDialogFragment.dismissLoading(activity.getSupportFragmentManager());
        if (bitmaps != null && bitmaps.length == 2) {
            activity.pictureView.setImageBitmap(bitmaps[0]);
            activity.blurPictureView.setImageBitmap(bitmaps[1]);
        }
    }

    @Override
    protected final void onPreExecute() {
        LoadingDialogFragment.newInstance()
                .showSafely(activity.getSupportFragmentManager());
    }
}
