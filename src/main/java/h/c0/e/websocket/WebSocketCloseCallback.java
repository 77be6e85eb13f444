package h.c0.e.websocket;

import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import java.util.Objects;

public final class WebSocketCloseCallback implements h.w.a.g0.a {

    public final WebSocketSignallingManager manager;

    public WebSocketCloseCallback(WebSocketSignallingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a(Exception ex) {
        WebSocketSignallingManager manager = this.manager;
        Objects.requireNonNull(manager);
        w.a.a.d.i("WebSocket Closed");
        synchronized (manager.closeLock) {
            manager.closeAcknowledged = true;
            manager.closeLock.notify();
        }
        WebSocketSignallingManager.handler.post(new WebSocketClosedTask(manager));
    }
}
