/*
 * Loads the editor's picture from a Uri behind a loading dialog. onPreExecute shows the dialog
 * with a back listener that can cancel this load. onPostExecute dismisses the dialog in both
 * branches. It then hands the bitmap to the activity, or, when the bitmap is null, shows an error
 * toast and finishes the activity because there is nothing to edit.
 */
package li.etc.mirk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import li.etc.mirk.dialog.LoadingDialogFragment;
import li.etc.mirk.doodle.R;
import li.etc.mirk.task.LoadPictureTask;
import li.etc.mirk.tools.Toaster;

final class EditorLoadPictureTask extends LoadPictureTask {
    final EditorActivity activity;

    EditorLoadPictureTask(EditorActivity activity, Context context, Uri inputUri) {
        super(context, inputUri);
        this.activity = activity;
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        LoadingDialogFragment.dismissLoading(activity.getSupportFragmentManager());
        if (bitmap != null) {
            activity.setPictureBitmap(bitmap);
        } else {
            Toaster.showMessage(R.string.editor_uri_null);
            activity.finish();
        }
    }

    @Override
    protected final void onPreExecute() {
        LoadingDialogFragment fragment = LoadingDialogFragment.newInstance();
        fragment.backListener = new EditorLoadingBackListener(this);
        fragment.showSafely(activity.getSupportFragmentManager());
    }
}
