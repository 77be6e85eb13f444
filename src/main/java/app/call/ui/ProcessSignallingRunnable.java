/*
 * Sends one JSON signalling message for a conference call, and skips it when the activity has no
 * signalling manager.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import org.json.JSONObject;

/**
 * Sends a message through the activity's signalling manager, if there is one,
 * wrapping sendMessage() in try/catch.
 */
public final class ProcessSignallingRunnable implements Runnable {

    public final AVConferenceCallActivity activity;
    public final JSONObject message;

    public ProcessSignallingRunnable(AVConferenceCallActivity activity, JSONObject message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The field is read once into a local, so the null check and the send always use the same
        // object.
        WebSocketSignallingManager signallingManager = activity.signallingManager;
        if (signallingManager != null) {
            try {
                signallingManager.sendMessage(message);
            } catch (Exception e) {
                // Send failures are printed and dropped; the message is neither queued nor
                // retried.
                e.printStackTrace();
            }
        }
    }
}
