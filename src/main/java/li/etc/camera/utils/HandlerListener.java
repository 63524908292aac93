/*
 * Callback through which a handler passes each message to its owner.
 */
package li.etc.camera.utils;

import android.os.Message;

public interface HandlerListener {
	public void onMessage(Message message);
}
