/*
 * Sends one JSON object through the service's static WebSocket manager when run. It does nothing
 * if no manager exists, and it prints any exception instead of passing it on.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;

import org.json.JSONObject;

public final class JsonEventDispatcher implements Runnable {

    public JsonEventDispatcher(JSONObject json) {
        this.json = json;
    }

    @Override
    public void run() {
        if (DialerService.webSocketManager != null) {
            try {
                DialerService.webSocketManager.sendMessage(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final JSONObject json;
}
