/*
 * Sends a captured JSON payload through the activity's WebSocketSignallingManager, read when this
 * runs. A null manager drops the message silently. Any exception from sendMessage is printed and
 * swallowed, so callers get no sign of failure and nothing retries here.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import org.json.JSONObject;

public final class SignallingMessageSender implements Runnable {
	public final AVConferenceCallActivity activity;

	public final JSONObject payload;

	public SignallingMessageSender(AVConferenceCallActivity activity, JSONObject payload) {
        this.activity = activity;
        this.payload = payload;
    }

	@Override
	public void run() {
        WebSocketSignallingManager manager = activity.webSocketSignallingManager;
        if (manager != null) {
            try {
                manager.sendMessage(payload);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
}
