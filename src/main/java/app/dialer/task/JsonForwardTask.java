/*
 * Forwards one JSONObject through DialerService.webSocketManager when run. It does nothing if the
 * manager is null, and prints and swallows any exception thrown by sendMessage.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;

import org.json.JSONObject;

public final class JsonForwardTask implements Runnable {
    public final JSONObject json;

    @Override
    public final void run() {
        if (DialerService.webSocketManager != null) {
            try {
                DialerService.webSocketManager.sendMessage(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public JsonForwardTask(JSONObject jSONObject) {
        this.json = jSONObject;
    }
}
