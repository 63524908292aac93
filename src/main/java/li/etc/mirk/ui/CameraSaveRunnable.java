package li.etc.mirk.ui;

import li.etc.mirk.tools.CommonUtil;

/**
 * Posted callback that starts the save task for a captured image.
 */
final class CameraSaveRunnable implements Runnable {
    final CameraActivity activity;
    final byte[] imageBytes;
    final boolean keepOriginal;

    CameraSaveRunnable(CameraActivity activity, byte[] imageBytes, boolean keepOriginal) {
        this.activity = activity;
        this.imageBytes = imageBytes;
        this.keepOriginal = keepOriginal;
    }

    @Override
    public final void run() {
        CommonUtil.executeTask(new CameraSaveTask(this, imageBytes, keepOriginal), new Void[0]);
    }
}
