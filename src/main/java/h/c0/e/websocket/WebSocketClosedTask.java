/*
 * Runs on the manager's handler. It moves the shared connection state to CLOSED and calls
 * onDisconnected on every registered listener.
 */
package h.c0.e.websocket;

import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import java.util.Objects;

public final class WebSocketClosedTask implements Runnable {

    public final WebSocketSignallingManager manager;

    public WebSocketClosedTask(WebSocketSignallingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(manager);
        // Listeners are told once per move into CLOSED. If the state is already CLOSED, for
        // example after a failed connect, nothing is called again.
        if (WebSocketSignallingManager.connectionState != WebSocketSignallingManager.WebSocketConnectionState.CLOSED) {
            WebSocketSignallingManager.connectionState = WebSocketSignallingManager.WebSocketConnectionState.CLOSED;
            // The loop holds the listeners lock, so code that changes the list under the same lock
            // cannot interleave with it.
            synchronized (manager.listeners) {
                for (WebSocketSignallingManager.SignallingListener listener : manager.listeners) {
                    listener.onDisconnected();
                }
            }
        }
    }
}
