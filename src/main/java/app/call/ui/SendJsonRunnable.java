/*
 * Sends one JSON message over the activity's WebSocket signalling manager, which is read when the
 * runnable executes.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import org.json.JSONObject;

public final class SendJsonRunnable implements Runnable {
    public final AVConferenceCallActivity activity;
    public final JSONObject message;

    public SendJsonRunnable(AVConferenceCallActivity activity, JSONObject message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {

        WebSocketSignallingManager sm = activity.signallingManager;
        // With no signalling manager the message is dropped. Send exceptions are printed and not
        // rethrown, so they do not escape run().
        if (sm != null) {
            try {
                sm.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
