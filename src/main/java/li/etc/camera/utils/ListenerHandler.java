/*
 * Handler on the main looper that forwards each message to its listener, so onMessage runs on the
 * UI thread.
 */
package li.etc.camera.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ListenerHandler extends Handler {

	private HandlerListener listener;

	public ListenerHandler(HandlerListener listener) {
		super(Looper.getMainLooper());
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message message) {
		if (listener != null) {
			listener.onMessage(message);
		}
	}
}
