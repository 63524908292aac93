/*
 * Saves captured image bytes in the background and locks the shutter while that runs. onPreExecute
 * disables the activity's shot button. onPostExecute re-enables it, then opens the editor with the
 * resulting Uri, or restarts the camera preview when the Uri is null so shooting can go on.
 */
package li.etc.mirk.ui;

import android.net.Uri;

import li.etc.camera.utils.CameraController;
import li.etc.mirk.task.CameraBitmapUriTask;

final class CameraSaveTask extends CameraBitmapUriTask {
    final CameraSaveRunnable runnable;

    CameraSaveTask(CameraSaveRunnable runnable, byte[] imageBytes, boolean mirror) {
        super(imageBytes, mirror);
        this.runnable = runnable;
    }

    @Override
    protected final void onPostExecute(Uri uri) {
        runnable.activity.shotButton.setEnabled(true);
        if (uri != null) {
            EditorActivity.start(runnable.activity, uri);
        } else {
            CameraController.getInstance().restartPreview();
        }
    }

    @Override
    protected final void onPreExecute() {
        runnable.activity.shotButton.setEnabled(false);
    }
}
