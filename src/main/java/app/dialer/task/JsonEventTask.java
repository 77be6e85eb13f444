/*
 * Sends one JSONObject over the static DialerService.webSocketManager. With no manager the message
 * is dropped, and exceptions from the send are printed and swallowed.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;

import org.json.JSONObject;

public final class JsonEventTask implements Runnable {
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

    public JsonEventTask(JSONObject jSONObject) {
        this.json = jSONObject;
    }
}
