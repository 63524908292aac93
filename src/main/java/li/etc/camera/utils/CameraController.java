package li.etc.camera.utils;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Message;

import java.util.Collections;
import java.util.List;

/**
 * Singleton owning the open camera; open, release and parameter changes happen under lock.
 */
public class CameraController implements Camera.AutoFocusCallback, Camera.ErrorCallback, Camera.PictureCallback, HandlerListener {
    private static final int MSG_PICTURE_TAKEN = 1;

    private static CameraController instance;

    public Camera camera;
    public Camera.Size pictureSize;
    public final Object lock = new Object();
    public boolean focusing;
    public boolean autoFocusSupported;
    public boolean continuousFocusSupported;

    private int cameraIndex;
    private int desirePictureWidth;
    private CameraController$PictureCallback pictureCallback;
    private Camera.AutoFocusCallback shotFocusCallback;
    private final ListenerHandler handler;

    private CameraController() {
        handler = new ListenerHandler(this);
    }

    public static synchronized CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    public boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * True when any camera faces the front.
     */
    public boolean isSupportFontFacingCamera() {
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            if (isFrontFacing(i)) {
                return true;
            }
        }
        return false;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    /**
     * Takes effect on the next setupCamera.
     */
    public void setCameraIndex(int index) {
        cameraIndex = index;
    }

    public void setDesirePictureWidth(int width) {
        desirePictureWidth = width;
    }

    /**
     * Opens the camera at the current index, releasing any open one, turns its preview to the
     * portrait screen, picks the picture size and attaches the preview texture. Failures are logged and leave camera null when open fails.
     */
    public void setupCamera(SurfaceTexture surfaceTexture) {
        synchronized (lock) {
            releaseCamera();
            try {
                camera = Camera.open(cameraIndex);
                camera.setDisplayOrientation(90);
                List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
                // Smallest size at least as wide as the desired width, else the widest.
                pictureSize = null;
                if (sizes != null && !sizes.isEmpty()) {
                    Collections.sort(sizes, new CameraPictureSizeComparator());
                    pictureSize = sizes.get(0);
                    for (Camera.Size size : sizes) {
                        if (size.width >= desirePictureWidth) {
                            pictureSize = size;
                        }
                    }
                }
                camera.setPreviewTexture(surfaceTexture);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no camera is open or the parameters cannot be read.
     */
    public Camera.Parameters getCameraParameters() {
        synchronized (lock) {
            if (camera == null) {
                return null;
            }
            try {
                return camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public void startPreview() {
        synchronized (lock) {
            if (camera == null) {
                return;
            }
            try {
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the preview, switching to continuous picture focus when supported.
     */
    public void startContinuousFocusPreview() {
        synchronized (lock) {
            if (camera == null) {
                return;
            }
            try {
                if (continuousFocusSupported) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.setParameters(parameters);
                }
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            focusing = false;
        }
    }

    /**
     * Starts the preview again after a shot and drops the focus lock the shot left.
     */
    public void restartPreview() {
        synchronized (lock) {
            if (camera == null) {
                return;
            }
            try {
                camera.startPreview();
                camera.cancelAutoFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            focusing = false;
        }
    }

    /**
     * Stops and releases the camera if one is open.
     */
    public void releaseCamera() {
        synchronized (lock) {
            if (camera != null) {
                try {
                    camera.stopPreview();
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                camera = null;
            }
            focusing = false;
        }
    }

    /**
     * Focuses before a shot, handing the result to callback. Returns false, without calling it,
     * when the camera cannot focus.
     */
    public boolean autoFocus(Camera.AutoFocusCallback callback) {
        synchronized (lock) {
            if (camera == null || !(autoFocusSupported || continuousFocusSupported)) {
                return false;
            }
            try {
                shotFocusCallback = callback;
                focusing = true;
                camera.autoFocus(this);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                shotFocusCallback = null;
                focusing = false;
                return false;
            }
        }
    }

    public void setPictureCallback(CameraController$PictureCallback callback) {
        pictureCallback = callback;
    }

    /**
     * Takes a JPEG; the bytes reach the picture callback on the main thread.
     */
    public void takePicture() {
        synchronized (lock) {
            if (camera == null) {
                return;
            }
            try {
                camera.takePicture(null, null, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears focusing and passes the result to a pending shot's callback.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        focusing = false;
        Camera.AutoFocusCallback callback = shotFocusCallback;
        shotFocusCallback = null;
        if (callback != null) {
            callback.onAutoFocus(success, camera);
        }
    }

    /**
     * Releases the camera on any camera error.
     */
    @Override
    public void onError(int error, Camera camera) {
        releaseCamera();
    }

    /**
     * JPEG callback: posts the bytes to the main thread, with arg1 1 for a front camera.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Message message = handler.obtainMessage(MSG_PICTURE_TAKEN, isFrontFacing(cameraIndex) ? 1 : 0, 0, data);
        handler.sendMessage(message);
    }

    @Override
    public void onMessage(Message message) {
        if (message.what == MSG_PICTURE_TAKEN && pictureCallback != null) {
            pictureCallback.onPictureTaken((byte[]) message.obj, message.arg1 == 1);
        }
    }

    private static boolean isFrontFacing(int index) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
