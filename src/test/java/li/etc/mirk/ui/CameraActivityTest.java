/*
 * Drives CameraActivity against Robolectric's camera shadow. Each test registers fake cameras by
 * facing in start, builds the activity, hands the texture view a surface, then runs the camera
 * handler thread and the main looper by hand, so preview, focus, switch and shot steps happen in a
 * fixed order. JpegCamera makes a shot return bytes the test built, and tearDown resets the shared
 * CameraController.
 */
package li.etc.mirk.ui;

import static android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
import static android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.etc.camera.CameraTextureView;
import li.etc.camera.utils.CameraController;
import li.etc.camera.utils.CameraHelper;
import li.etc.mirk.doodle.R;
import li.etc.mirk.tools.FileUtil;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {

    /** Hands the test's JPEG bytes to the jpeg callback; like a device, it stops the preview. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Set by each shot test before starting; static because Robolectric creates the shadow
         * instance, not the test.
         */
        static byte[] shot;

        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // failedSaveRestartsPreview can only pass if the activity starts the preview again
            // after a failed save.
            stopPreview();
            // Only the jpeg callback gets bytes, and its camera argument is null.
            jpeg.onPictureTaken(shot, null);
        }
    }

    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;
    private CameraTextureView view;
    private SurfaceTexture surface;
    private final CameraController camera = CameraController.getInstance();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The controller is null when a test failed before start; pausing first releases the
        // camera along the activity's normal path.
        if (controller != null) controller.pause().stop().destroy();
        camera.releaseCamera();
        // Back to camera 0, since the switch test leaves index 1 selected.
        camera.setCameraIndex(0);
        camera.autoFocusSupported = camera.continuousFocusSupported = false;
        camera.setPictureCallback(null);
        // Camera infos are kept statically in the shadow, so without this the cameras added by
        // start would pile up across tests.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void previewStartsOnSurfaceAndSurvivesPauseResume() throws Exception {
        start(CAMERA_FACING_BACK);
        surface();
        focusModes("auto", "continuous-picture");
        preview();
        Camera.Parameters p = camera.camera.getParameters();
        // screen 320 px wide: the 320x240 picture size and the 4:3 preview nearest it
        assertEquals(320, p.getPictureSize().width);
        assertEquals(320, p.getPreviewSize().width);
        assertEquals("continuous-picture", p.getFocusMode());
        assertEquals(90, shadowOf(camera.camera).getDisplayOrientation());
        assertTrue(shadowOf(camera.camera).isPreviewing());

        Camera first = camera.camera;
        // Pausing must release the camera and clear the field; resume then opens a fresh one on
        // the surface that is still there.
        controller.pause();
        assertTrue(shadowOf(first).isReleased());
        assertNull(camera.camera);
        controller.resume();
        idleCamera();
        assertNotSame(first, camera.camera);

        // a surface lost during a pause: resume leaves opening to the next surface
        controller.pause();
        // With the surface destroyed while paused, resume has nothing to draw on, so no camera
        // opens until surface() supplies a new one.
        view.getSurfaceTextureListener().onSurfaceTextureDestroyed(surface);
        controller.resume();
        idleCamera();
        assertNull(camera.camera);
        surface();
        assertNotNull(camera.camera);
    }

    @Test
    public void tapInTopSquareFocusesThere() throws Exception {
        start(CAMERA_FACING_BACK);
        surface();
        preview();
        Camera cam = camera.camera;
        // The preview square spans the view's width at its top, so y = width + 10 lies below it
        // and must not start focusing.
        int width = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, width + 10, 0));
        assertFalse(shadowOf(cam).hasRequestedAutoFocus());

        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, width - 10, 0));
        Camera.Parameters p = cam.getParameters();
        assertEquals("auto", p.getFocusMode());
        assertEquals(CameraHelper.getFocusArea(view, 100, width - 10, 1f), p.getFocusAreas().get(0).rect);
        // Metering uses the same mapping scaled by 1.5, a larger area around the same point.
        assertEquals(CameraHelper.getFocusArea(view, 100, width - 10, 1.5f), p.getMeteringAreas().get(0).rect);
        assertTrue(shadowOf(cam).hasRequestedAutoFocus());
        assertTrue(camera.focusing);
        shadowOf(cam).invokeAutoFocusCallback(true, cam);
        assertFalse(camera.focusing);
    }

    @Test
    public void switchSwapsToOtherCameraAndPreviews() throws Exception {
        // Two cameras, back at id 0 and front at id 1, make the switch button visible.
        start(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
        View switchButton = activity.findViewById(R.id.camera_switch_button);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        surface();
        focusModes("auto", "continuous-picture");
        preview();
        Camera back = camera.camera;
        switchButton.performClick();
        // The switch goes through the same posted preview start as the first camera, so preview()
        // is needed again.
        preview();
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera.camera).isPreviewing());
        // the front camera focuses only in auto mode
        assertEquals("auto", camera.camera.getParameters().getFocusMode());
        assertFalse(view.switching);
    }

    @Test
    public void switchWithOneCameraIsHiddenAndDoesNothing() throws Exception {
        start(CAMERA_FACING_BACK);
        View switchButton = activity.findViewById(R.id.camera_switch_button);
        assertEquals(View.GONE, switchButton.getVisibility());
        surface();
        Camera only = camera.camera;
        switchButton.performClick();
        idleCamera();
        assertSame(only, camera.camera);
        assertEquals(0, camera.getCameraIndex());
        assertFalse(view.switching);
    }

    @Test
    public void shotFocusesSavesTurnedPictureAndOpensEditor() throws Exception {
        // A 40x20 landscape JPEG, red left and blue right; the saved file is checked for being
        // turned to portrait.
        JpegCamera.shot = picture(Color.RED, Color.BLUE);
        start(CAMERA_FACING_BACK);
        surface();
        preview();
        Camera cam = camera.camera;
        activity.shotButton.performClick();
        // With autofocus the shot waits for the focus callback, so nothing is saved until the test
        // invokes it.
        assertTrue(shadowOf(cam).hasRequestedAutoFocus());
        shadowOf(cam).invokeAutoFocusCallback(true, cam);
        Bitmap saved = savedShot();
        // Turned 90 degrees, 40x20 becomes 20x40, with the red left half on top and the blue right
        // half at the bottom.
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        assertEquals(Color.RED, near(saved.getPixel(10, 5)));
        assertEquals(Color.BLUE, near(saved.getPixel(10, 35)));
        assertTrue(activity.shotButton.isEnabled());
    }

    @Test
    public void frontCameraWithoutFocusShootsAtOnceMirrored() throws Exception {
        JpegCamera.shot = picture(Color.RED, Color.BLUE);
        start(CAMERA_FACING_FRONT);
        surface();
        // No focus modes at all, so the shot must skip autofocus.
        focusModes();
        preview();
        activity.shotButton.performClick();
        assertFalse(shadowOf(camera.camera).hasRequestedAutoFocus());
        Bitmap saved = savedShot();
        // The front camera's output is mirrored as well as turned, so blue now sits on top and red
        // at the bottom.
        assertEquals(Color.BLUE, near(saved.getPixel(10, 5)));
        assertEquals(Color.RED, near(saved.getPixel(10, 35)));
    }

    @Test
    public void failedSaveRestartsPreview() throws Exception {
        JpegCamera.shot = new byte[] {1, 2, 3};
        start(CAMERA_FACING_BACK);
        surface();
        preview();
        Camera cam = camera.camera;
        activity.shotButton.performClick();
        shadowOf(cam).invokeAutoFocusCallback(true, cam);
        // Saving runs on a background thread, so the test polls until the preview restarts.
        until(() -> shadowOf(cam).isPreviewing());
        assertTrue(activity.shotButton.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void galleryPickerResultOpensEditor() throws Exception {
        start(CAMERA_FACING_BACK);
        activity.findViewById(R.id.camera_gallery_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picker is asked to write into the temp cache folder, so a result with no data leaves
        // the picture at that Uri.
        assertEquals(FileUtil.getTempDir(app), new File(output.getPath()).getParentFile());

        // After recreation, a null-data result must still open the output Uri chosen before, so
        // that Uri has to survive the activity being rebuilt.
        controller.recreate();
        activity = controller.get();
        activity.onActivityResult(pick.requestCode, Activity.RESULT_OK, null);
        assertEquals(output, shadowOf(activity).getNextStartedActivity().getData());
        Uri picked = Uri.parse("content://media/external/images/media/1");
        activity.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void galleryButtonShowsNewestJpeg() throws Exception {
        // DATE_TAKEN rises from 1000 to 3000; the newest is a PNG with no bytes, so the thumbnail
        // must come from new.jpg, the newest JPEG, which is blue.
        addImage("old.jpg", "image/jpeg", 1000, Color.RED);
        addImage("new.jpg", "image/jpeg", 2000, Color.BLUE);
        addImage("newest.png", "image/png", 3000, 0);
        start(CAMERA_FACING_BACK);
        ImageView button = (ImageView) activity.findViewById(R.id.camera_gallery_button);
        // The thumbnail loads in the background, so the test waits for the drawable.
        until(() -> button.getDrawable() != null);
        Bitmap thumb = ((RoundedDrawable) button.getDrawable()).getSourceBitmap();
        assertEquals(Color.BLUE, near(thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2)));
    }

    private void start(int... facings) {
        for (int i = 0; i < facings.length; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facings[i];
            ShadowCamera.addCameraInfo(i, info);
        }
        Intent intent = new Intent(app, CameraActivity.class);
        // setup() takes the activity through create, start and resume, so it is live but has no
        // surface yet.
        controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        activity = controller.get();
        view = (CameraTextureView) activity.findViewById(R.id.camera_view);
    }

    /** Hands the view a surface, as the device does. */
    private void surface() {
        surface = new SurfaceTexture(0);
        view.setSurfaceTexture(surface);
        // The camera opens on the view's handler thread, which is idled right away so
        // camera.camera is set when this returns.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
        idleCamera();
    }

    private void focusModes(String... modes) {
        ((ShadowCamera.ShadowParameters) Shadow.extract(camera.camera.getParameters())).setSupportedFocusModes(modes);
    }

    private void idleCamera() {
        shadowOf(view.handlerThread.getLooper()).idle();
    }

    /**
     * Runs the main looper's preview-size task, then the camera thread's preview start. The task
     * posts that start only while the camera thread reads Thread.State.RUNNABLE, which an idle
     * HandlerThread does on a device (it waits in native code) but not here (Robolectric's looper
     * waits in Java): the camera thread is kept busy meanwhile.
     */
    private void preview() throws InterruptedException {
        idleCamera();
        AtomicBoolean busy = new AtomicBoolean(true);
        CountDownLatch running = new CountDownLatch(1);
        // Spins on the camera thread so that thread reads RUNNABLE while the main looper runs.
        view.handler.post(() -> {
            running.countDown();
            while (busy.get()) { }
        });
        // Waits for the spin to begin before idling the main looper, or the state check could see
        // a waiting thread.
        running.await();
        shadowOf(getMainLooper()).idle();
        // Ending the spin lets the camera thread go on to the preview start that the main task
        // posted.
        busy.set(false);
        idleCamera();
    }

    private Bitmap savedShot() throws InterruptedException {
        // The editor opens after a background save, so the test polls until an activity start
        // appears.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // The shot is written under a fixed name in the storage folder, and the editor receives
        // that file's Uri.
        File file = new File(FileUtil.getStorageDir(app), "camera_shot_file");
        assertEquals(Uri.fromFile(file), editor.getData());
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** Idles the main looper until done (background tasks run on real threads), up to 5 s. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms sleeps give the 5 s bound; the final assert fails the test on
        // timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A 40x20 JPEG, left half one colour, right half another. */
    private static byte[] picture(int left, int right) {
        int[] pixels = new int[800];
        // 800 = 40 * 20 pixels in row order; i % 40 is the column, so columns 0 to 19 get the left
        // colour.
        for (int i = 0; i < 800; i++) pixels[i] = i % 40 < 20 ? left : right;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, 40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    private void addImage(String name, String mime, long taken, int color) throws Exception {
        ContentResolver cr = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Colour 0 inserts a row with no image bytes, used for the PNG that must not be picked.
        if (color != 0) {
            try (OutputStream out = cr.openOutputStream(uri)) {
                out.write(picture(color, color));
            }
        }
    }

    /** Snaps a decoded JPEG pixel to pure red or blue. */
    private static int near(int p) {
        // The 200 and 60 thresholds absorb JPEG drift; any other pixel comes back unchanged so a
        // failed assert shows its value.
        return Color.red(p) > 200 && Color.blue(p) < 60 ? Color.RED : Color.blue(p) > 200 && Color.red(p) < 60 ? Color.BLUE : p;
    }
}
