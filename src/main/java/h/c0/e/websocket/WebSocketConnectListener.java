package h.c0.e.websocket;

import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import h.w.a.i0.g0;
import h.w.a.i0.i0;
import h.w.a.i0.k_2;

import java.util.Objects;

public final class WebSocketConnectListener implements k_2.h_2 {

    public final WebSocketSignallingManager manager;

    public WebSocketConnectListener(WebSocketSignallingManager manager) {
        this.manager = manager;
    }

    public final void a(final Exception ex, g0 ws) {
        WebSocketSignallingManager manager = this.manager;
        Objects.requireNonNull(manager);
        if (ex != null) {
            w.a.a.d.e(ex);
        }
        if (ws != null) {
            WebSocketSignallingManager.connectionState = WebSocketSignallingManager.WebSocketConnectionState.CONNECTED;
            w.a.a.d.i("WSS WebSocket " + "connected " + WebSocketSignallingManager.connectionState + " ws: " + ws + " ex: " + ex);

            WebSocketSignallingManager.webSocket = ws;
            ((i0) WebSocketSignallingManager.webSocket).f = new WebSocketConnectedCallback(manager, ws);
            ((i0) WebSocketSignallingManager.webSocket).b.l(new WebSocketCloseCallback(manager));

            WebSocketSignallingManager.handler.post(new WebSocketRegisterTask(manager));
        } else {
            WebSocketSignallingManager.connectionState = WebSocketSignallingManager.WebSocketConnectionState.CLOSED;
            w.a.a.d.e(ex, "WS is null. Could not set callbacks");
        }
    }
}
