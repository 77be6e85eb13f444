package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;

import org.json.JSONObject;

public final class JsonEventTask2 implements Runnable {

    public final JSONObject payload;

    @Override
    public final void run() {
        JSONObject payload = this.payload;
        // Does nothing while no web socket manager exists. Send failures are printed and dropped,
        // so the payload is not retried.
        if (DialerService.webSocketManager != null) {
            try {
                DialerService.webSocketManager.sendMessage(payload);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public JsonEventTask2(JSONObject payload) {
        this.payload = payload;
    }
}
