package li.etc.camera.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/** ShadowCamera offers pictures 320x240, 640x480, 800x600 and previews 320x240, 640x480. */
@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest {

    private final CameraController controller = CameraController.getInstance();

    private ShadowCamera.ShadowParameters previewSizes;

    @After
    public void tearDown() {
        controller.releaseCamera();
        if (previewSizes != null) {
            previewSizes.initSupportedPreviewSizes();
            previewSizes.addSupportedPreviewSize(320, 240);
            previewSizes.addSupportedPreviewSize(640, 480);
        }
    }

    @Test
    public void pictureAndPreviewSizeChoice() {
        // picture: the smallest at least as wide as the screen, else the widest
        assertEquals(320, pictureWidthFor(320));
        assertEquals(640, pictureWidthFor(500));
        assertEquals(800, pictureWidthFor(1080));
        // preview: the picture's ratio, then the nearest height; any ratio when none fits
        Camera camera = Camera.open(0);
        Camera.Parameters p = camera.getParameters();
        previewSizes = Shadow.extract(p);
        previewSizes.initSupportedPreviewSizes();
        previewSizes.addSupportedPreviewSize(320, 240);
        previewSizes.addSupportedPreviewSize(640, 480);
        previewSizes.addSupportedPreviewSize(1280, 720);
        assertEquals(640, CameraHelper.getOptimalPreviewSize(p, camera.new Size(1280, 960), 1080).width);
        assertEquals(1280, CameraHelper.getOptimalPreviewSize(p, camera.new Size(1000, 1000), 1080).width);
        assertEquals(320, CameraHelper.getOptimalPreviewSize(p, camera.new Size(320, 240), 320).width);
        // the one fixed combination: 640x480 for a 768 px wide screen
        assertEquals(640, CameraHelper.getOptimalPreviewSize(p, camera.new Size(320, 240), 768).width);
    }

    @Test
    public void focusAreaMapsTouchToCameraSpaceAndClampsAtEdges() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 400);
        // y over the width gives area x, (height - x) over the height gives area y
        assertEquals(new Rect(-150, 100, 150, 400), CameraHelper.getFocusArea(view, 150, 150, 1f));
        assertEquals(new Rect(-225, 25, 225, 475), CameraHelper.getFocusArea(view, 150, 150, 1.5f));
        assertEquals(new Rect(-1000, 850, -700, 1000), CameraHelper.getFocusArea(view, 0, 0, 1f));
    }

    private int pictureWidthFor(int desiredWidth) {
        controller.setDesirePictureWidth(desiredWidth);
        controller.setupCamera(new SurfaceTexture(0));
        return controller.pictureSize.width;
    }
}
