/*
 * Camera preview view that drives setup through a background handler thread. When its surface
 * appears it sends message 201, whose handling on that thread posts CameraSetupTask. That task
 * sends 202, and onMessage then posts PreviewSizeTask to the view's UI queue, which scales the
 * preview and posts PreviewFocusTask back to the handler thread. The tasks read the surface fields
 * and the paused and surfaceReleased flags, so the surface is recorded before 201 is sent. A touch
 * in the top square of the view runs tap-to-focus through the CameraController singleton.
 */
package app.etc.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import li.etc.camera.utils.AutoFitTextureView;
import li.etc.camera.utils.CameraController;
import li.etc.camera.utils.CameraHelper;
import li.etc.camera.utils.HandlerListener;

public class CameraTextureView extends AutoFitTextureView implements TextureView.SurfaceTextureListener, View.OnTouchListener, HandlerListener {

	/**
	 * Created only outside edit mode, so the thread and the handler stay null in the layout
	 * editor.
	 */
	public HandlerThread handlerThread;
	public CameraTextureView$CommonHandler handler;
	/**
	 * Set by onSurfaceTextureAvailable; the setup and switch tasks pass it to the camera.
	 */
	SurfaceTexture surfaceTexture;

    int surfaceWidth;
    int surfaceHeight;
	/**
	 * Width given to preview size selection; it defaults to the screen width in pixels.
	 */
	int desirePreviewWidth;

	/**
	 * Set when the surface is destroyed; PreviewSizeTask then releases the camera instead of
	 * configuring it.
	 */
	public boolean surfaceReleased;
	/**
	 * While true, a newly available surface does not send message 201.
	 */
	public boolean paused;
	/**
	 * Makes PreviewFocusTask start the preview with continuous focus rather than with a plain
	 * preview.
	 */
	boolean continuousFocus = true;
	/**
	 * Cleared by CameraSwitchTask when its run ends.
	 */
	public boolean switching;

	public CameraTextureView(Context context) {
		super(context);
		init(context);
	}

	public CameraTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CameraTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// prevent preview in editor
		if (!isInEditMode()) {
			handlerThread = new HandlerThread("CameraHandlerThread");
			handlerThread.start();
			handler = new CameraTextureView$CommonHandler(handlerThread.getLooper(), this);
			setOnTouchListener(this);
			setSurfaceTextureListener(this);
			setScaleX(1.00001f);
			desirePreviewWidth = context.getResources().getDisplayMetrics().widthPixels;
			CameraController.getInstance().setDesirePictureWidth(desirePreviewWidth);
		}
	}

	/**
	 * Read only by PreviewSizeTask, so the new width affects the next sizing pass and leaves a
	 * running preview unchanged.
	 */
	public void setDesirePreviewWidth(int width) {
		desirePreviewWidth = width;
	}

	public final void openCamera() {
		// Setup runs on the handler thread, not on the caller's thread.
		handler.post(new CameraSetupTask(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// only touches within the top square of the view (up to its width) focus the camera
			boolean fit = event.getY() <= v.getRight() - v.getLeft();
			if (fit) {
				CameraController controller = CameraController.getInstance();
				// Only one focus request runs at a time: focusing is set before autoFocus and
				// cleared here if anything throws. The controller itself receives the autofocus
				// callback.
				if ((controller.autoFocusSupported || controller.continuousFocusSupported) && controller.camera != null && !controller.focusing) {
					try {
						controller.focusing = true;
						Camera.Parameters parameters = controller.getCameraParameters();
						parameters.setFocusMode("auto");
						if (parameters.getMaxNumFocusAreas() > 0) {
							// A scale of 1.0 gives a 300-unit focus square; metering uses 1.5,
							// giving 450 units, in the camera's -1000..1000 space.
							Rect focusRect = CameraHelper.getFocusArea(v, event.getX(), event.getY(), 1.0f);
							List<Camera.Area> focusAreas = new ArrayList<>();
							focusAreas.add(new Camera.Area(focusRect, 1000));
							parameters.setFocusAreas(focusAreas);
						}
						if (parameters.getMaxNumMeteringAreas() > 0) {
							Rect meteringRect = CameraHelper.getFocusArea(v, event.getX(), event.getY(), 1.5f);
							List<Camera.Area> meteringAreas = new ArrayList<>();
							meteringAreas.add(new Camera.Area(meteringRect, 1000));
							parameters.setMeteringAreas(meteringAreas);
						}
						controller.camera.setParameters(parameters);
						controller.camera.autoFocus(controller);
					} catch (Exception e) {
						e.printStackTrace();
						controller.focusing = false;
					}
				}
			}
		}
		// Returns the normal touch handling result, so starting a focus does not consume the
		// event.
		return super.onTouchEvent(event);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int displayWidth, int displayHeight) {
		this.surfaceTexture = surfaceTexture;
		this.surfaceReleased = false;
		this.surfaceWidth = displayWidth;
		this.surfaceHeight = displayHeight;
		// A paused view keeps the surface but leaves the camera unopened.
		if (!paused) {
			handler.sendEmptyMessage(201); // open camera
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
		// Only stored; the new size is used the next time PreviewSizeTask computes its scale.
		this.surfaceWidth = width;
		this.surfaceHeight = height;
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// The camera is released here, and the flag makes any pending PreviewSizeTask release
		// instead of configure.
		CameraController.getInstance().releaseCamera();
		surfaceReleased = true;
		// Returning true lets the view release the SurfaceTexture; a new one comes with the next
		// onSurfaceTextureAvailable.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
		// does nothing
	}

	@Override
	public final void onMessage(Message msg) {
		// Runs on the handler thread. 201 posts setup to that same thread, and 202 moves preview
		// sizing to the view's UI queue through View.post. Other codes are ignored.
		switch (msg.what) {
			case 201:
				openCamera(); // prepare camera
				break;
			case 202:
				post(new PreviewSizeTask(this)); // set preview size
				break;
		}
	}
}
