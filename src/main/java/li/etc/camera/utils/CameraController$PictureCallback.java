package li.etc.camera.utils;

/**
 * Receives the JPEG bytes of a shot on the main thread.
 */
public interface CameraController$PictureCallback {
    void onPictureTaken(byte[] data, boolean isFrontCamera);
}
