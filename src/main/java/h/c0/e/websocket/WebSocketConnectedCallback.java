/*
 * Receives each text frame from the socket and hands it, with the socket it arrived on, to a
 * WebSocketMessageTask, so replies go back on that same connection even if the manager's static
 * webSocket is replaced later.
 */
package h.c0.e.websocket;

import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import com.koushikdutta.async.http.WebSocket;

public final class WebSocketConnectedCallback implements WebSocket.StringCallback {

    public final WebSocketSignallingManager manager;
    public final WebSocket socket;

    public WebSocketConnectedCallback(WebSocketSignallingManager manager, WebSocket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    /**
     * Each text frame from the server is handled on the manager's handler thread.
     */
    @Override
    public final void onStringAvailable(String payload) {
        // The handler runs posted tasks in the order they were posted, so frames are processed in
        // arrival order.
        WebSocketSignallingManager.handler.post(new WebSocketMessageTask(manager, payload, socket));
    }
}
