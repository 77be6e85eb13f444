/*
 * Sends one JSON message over the activity's WebSocket signalling manager when run. With no
 * manager set, the message is dropped. An exception from sending is printed and not rethrown.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import org.json.JSONObject;

public final class SignallingSender implements Runnable {
    public final AVConferenceCallActivity activity;
    public final JSONObject message;

    public SignallingSender(AVConferenceCallActivity activity, JSONObject message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        WebSocketSignallingManager manager = activity.signallingManager;

        if (manager != null) {
            try {
                manager.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
