/*
 * Runs on the main thread when posted and starts a CameraSaveTask over the captured image bytes
 * and mirror flag through CommonUtil.executeTask. It passes itself to the task so the task can
 * reach the activity.
 */
package li.etc.mirk.ui;

import li.etc.mirk.tools.CommonUtil;

final class CameraSaveRunnable implements Runnable {
    final CameraActivity activity;
    final byte[] imageBytes;
    final boolean mirror;

    CameraSaveRunnable(CameraActivity activity, byte[] imageBytes, boolean mirror) {
        this.activity = activity;
        this.imageBytes = imageBytes;
        this.mirror = mirror;
    }

    @Override
    public final void run() {
        CommonUtil.executeTask(new CameraSaveTask(this, imageBytes, mirror), new Void[0]);
    }
}
