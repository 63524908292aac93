package li.etc.mirk.ui;

import li.etc.mirk.dialog.LoadingDialogFragment.LoadingBackListener;

/**
 * Back press on the loading dialog. When the activity holds a picture-load task, it cancels that
 * task with interruption and reports the cancellation to the activity. It finishes the activity in
 * either case.
 */
final class EditorLoadingBackListener implements LoadingBackListener {
    final EditorLoadPictureTask task;

    EditorLoadingBackListener(EditorLoadPictureTask task) {
        this.task = task;
    }

    @Override
    public final void onLoadingCancelled() {
        if (task.activity.pictureLoadTask != null) {
            task.activity.pictureLoadTask.cancel(true);
            EditorActivity.onPictureLoadCancelled(task.activity);
        }
        task.activity.finish();
    }
}
