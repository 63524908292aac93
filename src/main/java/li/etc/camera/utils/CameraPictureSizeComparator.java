/*
 * Orders camera sizes by width, widest first, without comparing height.
 */
package li.etc.camera.utils;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraPictureSizeComparator implements Comparator<Camera.Size> {
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        return rhs.width - lhs.width;
    }
}
