/*
 * Passes one JSONObject to DialerService.webSocketManager.sendMessage if a manager exists. A null
 * manager drops it, and any thrown exception is printed, not rethrown.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;

import org.json.JSONObject;

public final class JsonHandleTask implements Runnable {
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

    public JsonHandleTask(JSONObject jSONObject) {
        this.json = jSONObject;
    }
}
