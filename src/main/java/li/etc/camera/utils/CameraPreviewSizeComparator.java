/*
 * Orders camera sizes by ascending width, ignoring height, for preview selection.
 */
package li.etc.camera.utils;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraPreviewSizeComparator implements Comparator<Camera.Size> {
	@Override
	public int compare(Camera.Size lhs, Camera.Size rhs) {
		return lhs.width - rhs.width;
	}
}
