/*
 * Runnable that turns a PeerConnectionClient error into CallManager recovery: it clears the offer
 * flag, logs and reports the description, schedules a reconnect and restarts the disconnect timer.
 */
package app.call.webrtc;

public final class ErrorReportTask implements java.lang.Runnable {
    public final app.call.webrtc.PeerConnectionClient client;
    public final java.lang.String description;
    
    public ErrorReportTask(app.call.webrtc.PeerConnectionClient client, java.lang.String description) {
        this.client = client;
        this.description = description;
    }
    
    @Override
    public final void run() {
        // Assumes the client's events receiver is a CallManager; any other type makes this cast
        // throw ClassCastException.
        app.call.webrtc.CallManager cm = (app.call.webrtc.CallManager) client.events;
        cm.offerSent = false;
        timber.log.Timber.Forest.e(description, new java.lang.Object[0]);
        if (cm.signalingListener != null) {
            cm.signalingListener.onError(cm.roomId, cm.roomUrl, cm.clientId, description);
        }
        cm.scheduleReconnect();
        cm.cancelDisconnect();
        // disconnectRunnable fires 50000 ms (50 s) after this error unless it is removed first.
        cm.handler.postDelayed(cm.disconnectRunnable, 50000L);
    }
}
