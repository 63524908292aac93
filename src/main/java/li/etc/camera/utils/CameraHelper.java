/*
 * Helpers for the android.hardware.Camera API. They choose a preview size matching the picture
 * size, and turn a touch point into a focus or metering rectangle in the camera's -1000..1000
 * space.
 */
package li.etc.camera.utils;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CameraHelper {
    public static Camera.Size getOptimalPreviewSize(Camera.Parameters parameters, Camera.Size pictureSize, int desireWidth) {
        if ((parameters == null) || (pictureSize == null)) {
            return null;
        }
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Sorts the returned list in place by ascending width. Ties in height distance keep the
        // first size found, so the narrower one wins.
        Collections.sort(sizes, new CameraPreviewSizeComparator());
        Camera.Size bestSize = null;
        double minDiff = Double.MAX_VALUE;
        double targetRatio = (double) pictureSize.width / pictureSize.height;
        int targetHeight = pictureSize.height;
        Iterator<Camera.Size> iterator = sizes.iterator();
        while (iterator.hasNext()) {
            Camera.Size size = iterator.next();
            // Skips sizes whose width over height differs from the picture's by more than 0.05; a
            // 1.333 picture accepts about 1.28 to 1.38.
            if (Math.abs((double) size.width / size.height - targetRatio) > 0.05D) {
                continue;
            }
            // A desired width of 768 returns a matching 640x480 at once.
            if ((desireWidth == 768) && (size.height == 480) && (size.width == 640)) {
                return size;
            }
            if (Math.abs(size.height - targetHeight) >= minDiff) {
                size = bestSize;
            } else {
                minDiff = Math.abs(size.height - targetHeight);
            }
            bestSize = size;
        }
        Camera.Size result = bestSize;
        if (result == null) {
            // no size matches the aspect ratio, take the closest height
            double minHeightDiff = Double.MAX_VALUE;
            // Fallback ignores the ratio and keeps the first size with the closest height.
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) >= minHeightDiff) {
                    size = result;
                } else {
                    minHeightDiff = Math.abs(size.height - targetHeight);
                }
                result = size;
            }
        }
        return result;
    }

    public static Rect getFocusArea(View view, float x, float y, float coefficient) {
        // The touch's y maps onto the camera's x axis, and view height minus x onto its y.
        // Example: in a 1080x1440 view, a touch at (540, 720) gives centers 333 and 250, so the
        // rect is 183,100 to 483,400.
        float flippedX = view.getHeight() - x;
        int areaSize = (int) (300.0F * coefficient);
        int centerX = (int) (2000.0F * (y / view.getWidth()) - 1000.0F);
        int centerY = (int) (2000.0F * (flippedX / view.getHeight()) - 1000.0F);
        int left = clamp(centerX - areaSize / 2);
        // Right and bottom come from the clamped left and top, so near an edge the rect shrinks
        // rather than shifts: a center of 950 gives 800 to 1000.
        int right = clamp(areaSize + left);
        int top = clamp(centerY - areaSize / 2);
        int bottom = clamp(areaSize + top);
        return new Rect(left, top, right, bottom);
    }

    private static int clamp(int value) {
        if (value > 1000) {
            value = 1000;
        } else if (value < -1000) {
            value = -1000;
        }
        return value;
    }
}
