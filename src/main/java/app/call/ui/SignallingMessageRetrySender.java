/*
 * Sends one JSON payload over the conference activity's WebSocket signalling manager. The manager
 * is read when this runs, not when it is built. If the manager is null, the message is dropped. An
 * exception from sendMessage is printed and swallowed, so the caller never learns that the send
 * failed.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import org.json.JSONObject;

public final class SignallingMessageRetrySender implements Runnable {
	public final AVConferenceCallActivity activity;

	public final JSONObject payload;

	public SignallingMessageRetrySender(AVConferenceCallActivity activity, JSONObject payload) {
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
