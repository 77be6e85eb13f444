package h.c0.e.websocket;

import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import h.w.a.i0.g0;

public final class WebSocketConnectedCallback implements g0.a {

    public final WebSocketSignallingManager manager;
    public final g0 socket;

    public WebSocketConnectedCallback(WebSocketSignallingManager manager, g0 socket) {
        this.manager = manager;
        this.socket = socket;
    }
}
