/*
 * Runs on the view's UI queue after camera setup. If the surface was destroyed, it only releases
 * the camera. Otherwise it picks a preview size near the controller's picture size and scales the
 * texture with a matrix. Under the controller lock it then chooses a focus mode, applies the
 * preview and picture sizes and sets the error callback. Last, it posts PreviewFocusTask to the
 * handler thread while that thread reads RUNNABLE. Any exception is printed and ends the task.
 */
package app.etc.camera;

import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;

import java.util.List;

import li.etc.camera.utils.CameraController;
import li.etc.camera.utils.CameraHelper;

final class PreviewSizeTask implements Runnable {
    final CameraTextureView textureView;

    PreviewSizeTask(CameraTextureView cameraTextureView) {
        this.textureView = cameraTextureView;
    }

    public final void run() {
        try {
            float scaleY = 1.0f;
            if (textureView.surfaceReleased) {
                CameraController.getInstance().releaseCamera();
                return;
            }
            // Null when the parameters or pictureSize are missing; then no transform is set, but
            // configuration still runs.
            Camera.Size cameraPreview = CameraHelper.getOptimalPreviewSize(CameraController.getInstance().getCameraParameters(), CameraController.getInstance().pictureSize, textureView.desirePreviewWidth);
            if (cameraPreview != null) {
                float previewWidth = cameraPreview.width;
                float previewHeight = cameraPreview.height;
                // Surface height over width is compared with the preview's width over height.
                float scaleX = (float) textureView.surfaceHeight / textureView.surfaceWidth;
                float previewRatio = previewWidth / previewHeight;
                // stretch one axis so the preview keeps its aspect ratio
                if (!(scaleX > previewRatio)) {
                    // Example: a 1080x1440 surface gives 1.333 against a 1280x720 preview's 1.778,
                    // so the matrix is (1, 1.778). A 1080x2400 surface gives 2.222, which is above
                    // 1.778, so it stays (2.222, 1). Equal ratios give (1, 1).
                    if (scaleX < previewRatio) {
                        scaleX = 1.0f;
                        scaleY = previewRatio;
                    } else {
                        scaleX = 1.0f;
                    }
                }
                Matrix transformInfo = new Matrix();
                transformInfo.setScale(scaleX, scaleY);
                textureView.setTransform(transformInfo);
            }
            CameraController controller = CameraController.getInstance();
            // An early break here, when the camera or its parameters are missing, also skips
            // resetting focusing.
            configure: {
                try {
                    Camera.Parameters parameters = controller.getCameraParameters();
                    if (parameters == null || controller.camera == null) {
                        break configure;
                    }
                    // Focus flags and parameters change only under the controller's lock.
                    synchronized (controller.lock) {
                        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                        // Continuous picture focus is preferred over auto; each branch sets its
                        // flag and clears the other, which an earlier camera may have set.
                        if (supportedFocusModes.contains("continuous-picture")) {
                            controller.continuousFocusSupported = true;
                            controller.autoFocusSupported = false;
                            parameters.setFocusMode("continuous-picture");
                        } else if (supportedFocusModes.contains("auto")) {
                            controller.autoFocusSupported = true;
                            controller.continuousFocusSupported = false;
                            parameters.setFocusMode("auto");
                        } else {
                            controller.continuousFocusSupported = false;
                            controller.autoFocusSupported = false;
                        }
                        if (cameraPreview != null) {
                            parameters.setPreviewSize(cameraPreview.width, cameraPreview.height);
                        }
                        parameters.setPictureSize(controller.pictureSize.width, controller.pictureSize.height);
                        // The range is in frames per second times 1000, so this sets 7 to 30 fps,
                        // on this model only.
                        if (Build.MODEL.contains("Nexus 5")) {
                            parameters.setPreviewFpsRange(7000, 30000);
                        }
                        controller.camera.setParameters(parameters);
                        controller.camera.setErrorCallback(controller);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after configuration or after a caught exception, so a tap-to-focus can
                // start again.
                controller.focusing = false;
            }
            // When the thread is in any other state, the preview is not started here.
            if (textureView.handlerThread.getState() == Thread.State.RUNNABLE) {
                textureView.handler.post(new PreviewFocusTask(textureView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
