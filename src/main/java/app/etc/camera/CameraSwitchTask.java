/*
 * Switches between camera index 0 and 1 when isSupportFontFacingCamera reports true. It releases
 * the current camera, flips the index, sets up again on the same surface and sends 202 so the
 * preview is resized. The view's switching flag is cleared on both paths.
 */
package app.etc.camera;

import li.etc.camera.utils.CameraController;

public final class CameraSwitchTask implements Runnable {
  final CameraTextureView textureView;

  public CameraSwitchTask(CameraTextureView cameraTextureView) {
    this.textureView = cameraTextureView;
  }

  public final void run() {
    if (!CameraController.getInstance().isSupportFontFacingCamera()) {
      textureView.switching = false;
    }
    else
    {
      CameraController.getInstance().releaseCamera();
      int cameraIndex = CameraController.getInstance().getCameraIndex();
      CameraController.getInstance().setCameraIndex(cameraIndex == 0 ? 1 : 0);
      CameraController.getInstance().setupCamera(textureView.surfaceTexture);
      textureView.handler.sendEmptyMessage(202);
      this.textureView.switching = false;
    }
  }
}
