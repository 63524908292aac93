/*
 * Posted to the handler thread after preview sizing. It starts the preview through
 * CameraController, with continuous focus when the view's continuousFocus flag is set.
 */
package app.etc.camera;

import li.etc.camera.utils.CameraController;

final class PreviewFocusTask implements Runnable {
    final CameraTextureView textureView;

    PreviewFocusTask(CameraTextureView cameraTextureView) {
        this.textureView = cameraTextureView;
    }

    public final void run() {
        if (textureView.continuousFocus) {
            CameraController.getInstance().startContinuousFocusPreview();
        } else {
            CameraController.getInstance().startPreview();
        }
    }
}
