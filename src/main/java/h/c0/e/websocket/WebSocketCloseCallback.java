/*
 * Runs when the socket closes. It marks the close as acknowledged under closeLock and wakes one
 * waiter, then posts WebSocketClosedTask so the state change and listener calls run on the
 * manager's handler thread.
 */
package h.c0.e.websocket;

import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import java.util.Objects;

public final class WebSocketCloseCallback implements com.koushikdutta.async.callback.CompletedCallback {

    public final WebSocketSignallingManager manager;

    public WebSocketCloseCallback(WebSocketSignallingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCompleted(Exception ex) {
        Objects.requireNonNull(manager);
        timber.log.Timber.Forest.i("WebSocket Closed");
        // Setting the flag inside the lock before notify lets a thread waiting on closeLock see
        // true when it wakes; notify wakes only one waiting thread.
        synchronized (manager.closeLock) {
            manager.closeAcknowledged = true;
            manager.closeLock.notify();
        }
        WebSocketSignallingManager.handler.post(new WebSocketClosedTask(manager));
    }
}
