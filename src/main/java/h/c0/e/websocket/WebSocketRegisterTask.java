/*
 * Starts login on the manager's handler thread by calling register2 with the manager's static
 * phoneNumber, imei and password. When phoneNumber is null nothing is sent and the state stays
 * CONNECTED.
 */
package h.c0.e.websocket;

import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import java.util.Objects;

public final class WebSocketRegisterTask implements Runnable {

    public final WebSocketSignallingManager manager;

    public WebSocketRegisterTask(WebSocketSignallingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(manager);
        // Read once into a local so the null check and the call use the same value even if the
        // static field changes in between.
        String phoneNumber = WebSocketSignallingManager.phoneNumber;
        if (phoneNumber != null)
            manager.register2(
                    phoneNumber,
                    WebSocketSignallingManager.imei,
                    WebSocketSignallingManager.password
            );
    }
}
