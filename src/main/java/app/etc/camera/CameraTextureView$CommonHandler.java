/*
 * Handler bound to a given looper that forwards each message to its HandlerListener and drops
 * messages when the listener is null. CameraTextureView builds it on its own background thread, so
 * onMessage runs there.
 */
package app.etc.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import li.etc.camera.utils.HandlerListener;

public final class CameraTextureView$CommonHandler extends Handler {
  private HandlerListener listener;

  public CameraTextureView$CommonHandler(Looper looper, HandlerListener listener) {
    super(looper);
    this.listener = listener;
  }

  public final void handleMessage(Message message) {
    if (this.listener != null)
      this.listener.onMessage(message);
  }
}
