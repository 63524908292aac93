/*
 * Full-screen camera screen that shows a live preview in a CameraTextureView and sizes the bottom
 * control bar to fit the space below a 4:3 preview. It offers shutter, camera-switch and gallery
 * buttons. Shots go through the shared CameraController, with autofocus first when autofocus
 * starts, and the captured bytes are posted to CameraSaveRunnable. Picking from the gallery
 * launches a content picker with request code 51 and opens the result in EditorActivity. Lifecycle
 * callbacks pause, release and reopen the camera through flags and a handler owned by the texture
 * view, and a loader puts a bitmap on the gallery button.
 */
package li.etc.mirk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

import app.etc.camera.CameraSwitchTask;
import app.etc.camera.CameraTextureView;
import li.etc.camera.utils.CameraController;
import li.etc.camera.utils.CameraController$PictureCallback;
import li.etc.mirk.App;
import li.etc.mirk.doodle.R;
import li.etc.mirk.loader.GalleryFirstImageLoader;
import li.etc.mirk.tools.AnimationUtil;
import li.etc.mirk.tools.CommonUtil;
import li.etc.mirk.tools.FileUtil;
import li.etc.mirk.tools.GalleryUtil;
import li.etc.mirk.tools.ViewUtil;

public class CameraActivity extends BaseActivity implements Camera.AutoFocusCallback, LoaderManager.LoaderCallbacks, View.OnClickListener, CameraController$PictureCallback {

    /**
     * Gives the shutter and gallery button scale animations their overshoot bounce.
     */
    private Interpolator interpolator = new OvershootInterpolator();
    private CameraTextureView textureView;
    View shotButton;
    private RoundedImageView galleryButton;
    private GalleryUtil galleryUtil;

    /**
     * Created during construction on the main thread, so CameraSaveRunnable posted here runs on
     * the main looper.
     */
    private Handler handler = new Handler();

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing CameraActivity in the task and drops the
     * activities above it instead of stacking a second camera. FadeEnterStaticExit fades the
     * camera in and gives it no exit animation.
     */
    public static void startCamera(Activity activity) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(INTENT_ANIMATION_TYPE, BaseActivity$AnimationType.FadeEnterStaticExit.getValue());

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CommonUtil.isTranslucentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // With only one camera, the switch button below is set to GONE.
        boolean multiple = CameraController.getInstance().hasMultipleCameras();
        setContentView(R.layout.activity_camera);

        galleryUtil = new GalleryUtil(savedInstanceState);

        textureView = (CameraTextureView) this.findViewById(R.id.camera_view);
        textureView.setAspectRatio();

        View switchButton = findViewById(R.id.camera_switch_button);
        shotButton = findViewById(R.id.camera_shot_button);
        galleryButton = (RoundedImageView) findViewById(R.id.camera_gallery_button);

        int v = multiple ? View.VISIBLE : View.GONE;
        switchButton.setVisibility(v);
        switchButton.setOnClickListener(this);
        shotButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);

        View bottomLayout = findViewById(R.id.shot_button_layout);
        int height = App.getScreenHeight();
        int width = App.getScreenWidth();
        // The height left under a full-width 4:3 preview, minus the status bar unless it is
        // translucent. For example, on 1080x1920 the preview takes 1080*4/3 = 1440, which leaves
        // 480, or 408 with a 72px status bar. The multiplication runs before the division, so
        // rounding happens only once.
        int realHeight = height - (width * 4/3)
                - (CommonUtil.isTranslucentStatus() ? 0 : ViewUtil.getStatusBarHeight());

        int minHeight = ViewUtil.getDimensionPixelSize(App.getContext(),R.dimen.camera_button_layout_mini_height);
        // The bar never gets shorter than the minimum dimension, even if it then overlaps the
        // preview.
        int bottomHeight = realHeight >= minHeight ? realHeight : minHeight;

        FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
        bottomLayoutParams.gravity = Gravity.BOTTOM;

        bottomLayout.setLayoutParams(bottomLayoutParams);

        // When the bar was clamped, the gallery button is resized to 48dp and centered at the
        // bottom. Its bottom margin is half the leftover space, floored at 0; for example, a
        // realHeight of 100 with a size of 144 gives -22, which becomes 0.
        if(realHeight < minHeight)
        {
            int size = ViewUtil.getDimensionPixelSize(App.getContext(),R.dimen.mtrl_space_48);
            FrameLayout.LayoutParams galleryParams = new FrameLayout.LayoutParams(size, size);
            galleryParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            int margin = (realHeight - size) / 2;
            if(margin < 0) margin = 0;
            galleryParams.setMargins(0,0,0 , margin);

            galleryButton.setLayoutParams(galleryParams);
        }

        // The loader result arrives in onLoadFinished, which sets the gallery button image.
        getSupportLoaderManager().initLoader(R.id.loader_query_gallery_image, null, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keeps the picker's output path across recreation; the bundle is handed back to
        // galleryUtil in onCreate and onRestoreInstanceState.
        if (galleryUtil.tempFile != null) {
            bundle.putString("CropUtil.BUNDLE_TEMP_FILE_PATH", galleryUtil.tempFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        galleryUtil.restoreFromBundle(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reopens after a pause only when the surface survived it; otherwise
        // onSurfaceTextureAvailable opens the camera. The paused flag is cleared on every resume.
        if (!textureView.surfaceReleased && textureView.paused) {
            textureView.openCamera();
        }
        textureView.paused = false;
    }

    @Override
    protected void onPause() {
        // Drops camera tasks queued on the texture view's handler before the camera is released.
        // The paused flag set here is what onResume checks before reopening.
        textureView.handler.removeCallbacksAndMessages(null);
        textureView.paused = true;
        CameraController.getInstance().releaseCamera();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        textureView.handler.removeCallbacksAndMessages(null);
        // After quit, the texture view's handler thread stops processing its queue, so the pending
        // tasks are cleared first.
        textureView.handlerThread.quit();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri imageUri = null;
        super.onActivityResult(requestCode, resultCode, data);
        // 51 is the request code used when the gallery picker is launched in onClick.
        if (resultCode == RESULT_OK && requestCode == 51) {
            if (data != null) {
                imageUri = data.getData();
            }
            // Fall back to the temp file when the picker returned no usable uri
            if (galleryUtil.tempFile != null && imageUri == null || imageUri != null && imageUri.toString().length() == 0) {
                imageUri = Uri.fromFile(galleryUtil.tempFile);
            }
        }
        // imageUri stays null unless a code 51 request succeeded, so the editor opens only after a
        // successful pick.
        if (imageUri != null) {
            EditorActivity.start(this, imageUri);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_switch_button:
                AnimationUtil.rotateView(view);
                // The switching flag keeps a second tap from queuing another switch while one is
                // pending; the task runs on the texture view's handler thread.
                if (!textureView.switching) {
                    textureView.switching = true;
                    textureView.handler.post(new CameraSwitchTask(textureView));
                }
                break;
            case R.id.camera_gallery_button:
                AnimationUtil.animateScale(view, interpolator);
                File dir = FileUtil.getTempDir(App.getContext());
                // A fresh temp file named by the current milliseconds is passed as EXTRA_OUTPUT,
                // so a picker that writes there leaves the image where onActivityResult falls back
                // to it.
                galleryUtil.tempFile = new File(dir, String.valueOf(System.currentTimeMillis()));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                if (galleryUtil.tempFile != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(galleryUtil.tempFile));
                }
                // startActivityForResult throws when no app handles the intent; that is only
                // logged, so the tap then does nothing.
                try {
                    startActivityForResult(intent, 51);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.camera_shot_button:
                AnimationUtil.animateScale(view, interpolator);
                // When autoFocus returns false, the picture is taken straight away; otherwise
                // onAutoFocus takes it.
                if (!CameraController.getInstance().autoFocus(this)) {
                    CameraController.getInstance().setPictureCallback(this);
                    CameraController.getInstance().takePicture();
                }
                break;
            default:
        }

    }

    @Override
    public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
        return new GalleryFirstImageLoader(this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Bitmap bitmap = (Bitmap)data;
        // A null result leaves the gallery button's existing image in place.
        if(bitmap != null)
        {
            this.galleryButton.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    // auto focus callback
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The picture is taken whether or not focusing succeeded.
        CameraController.getInstance().setPictureCallback(this);
        CameraController.getInstance().takePicture();
    }

    // PictureCallback
    @Override
    public final void onPictureTaken(byte[] data, boolean isFrontCamera) {
        // Moves the captured bytes and the lens flag to the main-thread handler for saving.
        handler.post(new CameraSaveRunnable(this,data,isFrontCamera));
    }
}
