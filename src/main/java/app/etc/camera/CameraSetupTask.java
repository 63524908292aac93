/*
 * Runs on the camera handler thread: sets up the camera on the view's surface texture, then sends
 * message 202 so preview sizing follows.
 */
package app.etc.camera;

import li.etc.camera.utils.CameraController;

final class CameraSetupTask implements Runnable {
    final CameraTextureView textureView;

    CameraSetupTask(CameraTextureView cameraTextureView) {
        this.textureView = cameraTextureView;
    }

    public final void run() {
        CameraController.getInstance().setupCamera(textureView.surfaceTexture);
        textureView.handler.sendEmptyMessage(202);
    }
}
