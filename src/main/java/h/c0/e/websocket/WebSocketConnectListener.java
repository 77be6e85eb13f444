/*
 * Handles the result of the asynchronous connect. A non-null socket sets the state to CONNECTED,
 * is stored in the manager's static webSocket, gets text and close callbacks, and then triggers
 * login through a posted WebSocketRegisterTask. A null socket sets the state to CLOSED. Only a
 * null socket, not a non-null exception, picks the failure branch.
 */
package h.c0.e.websocket;

import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.AsyncHttpClient;

import java.util.Objects;

public final class WebSocketConnectListener implements AsyncHttpClient.WebSocketConnectCallback {

    public final WebSocketSignallingManager manager;

    public WebSocketConnectListener(WebSocketSignallingManager manager) {
        this.manager = manager;
    }

    public final void onCompleted(final Exception ex, WebSocket ws) {
        Objects.requireNonNull(manager);
        if (ex != null) {
            // Logged in both branches, since a socket and an exception may arrive together.
            timber.log.Timber.Forest.e(ex);
        }
        if (ws != null) {
            // CONNECTED is set before login starts, so WebSocketMessageTask passes frames to
            // listeners even before the server confirms registration.
            WebSocketSignallingManager.connectionState = WebSocketSignallingManager.WebSocketConnectionState.CONNECTED;
            timber.log.Timber.Forest.i("WSS WebSocket " + "connected " + WebSocketSignallingManager.connectionState + " ws: " + ws + " ex: " + ex);

            WebSocketSignallingManager.webSocket = ws;
            // The callback keeps this exact socket, so login replies go back on the connection the
            // frame came from.
            WebSocketSignallingManager.webSocket.setStringCallback(new WebSocketConnectedCallback(manager, ws));
            WebSocketSignallingManager.webSocket.setClosedCallback(new WebSocketCloseCallback(manager));

            // Login is posted rather than run inline, so it runs on the handler thread after both
            // callbacks are attached.
            WebSocketSignallingManager.handler.post(new WebSocketRegisterTask(manager));
        } else {
            // The state is set directly here with no listener calls, and a later
            // WebSocketClosedTask then skips because the state is already CLOSED.
            WebSocketSignallingManager.connectionState = WebSocketSignallingManager.WebSocketConnectionState.CLOSED;
            timber.log.Timber.Forest.e(ex, "WS is null. Could not set callbacks");
        }
    }
}
