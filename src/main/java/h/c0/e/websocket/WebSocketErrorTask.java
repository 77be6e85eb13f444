/*
 * Moves the shared connection state to ERROR and passes the message and exception to every
 * listener's onError, on whichever thread runs the task.
 */
package h.c0.e.websocket;

import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import java.util.Objects;

public final class WebSocketErrorTask implements Runnable {

    public final WebSocketSignallingManager manager;
    public final String message;
    public final Exception error;

    public WebSocketErrorTask(WebSocketSignallingManager manager, String message, Exception error) {
        this.manager = manager;
        this.message = message;
        this.error = error;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(manager);
        // Only the first error after a different state reaches listeners. For two failures in a
        // row, the first sets ERROR and notifies; the second finds ERROR and does nothing until
        // some other code changes the state.
        if (WebSocketSignallingManager.connectionState != WebSocketSignallingManager.WebSocketConnectionState.ERROR) {
            WebSocketSignallingManager.connectionState = WebSocketSignallingManager.WebSocketConnectionState.ERROR;
            synchronized (manager.listeners) {
                for (WebSocketSignallingManager.SignallingListener listener : manager.listeners) {
                    listener.onError(message, error);
                }
            }
        }
    }
}
