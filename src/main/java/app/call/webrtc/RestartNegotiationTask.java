/*
 * Rebuilds the peer connection when the call was initiated here, no offer is outstanding and the
 * call is not closing. It closes and drops the current client, clears the offer and remote-SDP
 * flags, and waits one second. It then creates and prepares a fresh PeerConnectionClient and
 * schedules a reconnect.
 */
package app.call.webrtc;

public final class RestartNegotiationTask implements java.lang.Runnable {
    public final app.call.webrtc.CallManager callManager;

    public RestartNegotiationTask(app.call.webrtc.CallManager callManager) {
        this.callManager = callManager;
    }

    @Override
    public final void run() {
        java.lang.String message = "restartNegotiationRunnable iceConnected: " + callManager.offerSent + " initiator: " + callManager.isInitiator + " isClosed: " + callManager.closing;
        timber.log.Timber.Tree logger = timber.log.Timber.Forest;
        logger.w(message, new java.lang.Object[0]);
        // If any of the three conditions fails, the task only logs and changes nothing.
        if (!callManager.offerSent && callManager.isInitiator && !callManager.closing) {
            if (!callManager.closing) {
                logger.w("restartNegotiation");
                if (callManager.connection != null) {
                    callManager.connected = false;
                    callManager.connection.close();
                    callManager.connection = null;
                }
                callManager.offerSent = false;
                callManager.remoteSdpSet = false;
                try {
                    // Blocks the running thread for one second.
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // closing is read again so no new client is built if the call started closing
                // during the pause.
                if (!callManager.closing) {
                    callManager.connection = new app.call.webrtc.PeerConnectionClient(callManager.session, callManager, "LibRTCPCC_" + callManager.roomId);
                    callManager.prepareConnection(null, true);
                }
            }
            callManager.scheduleReconnect();
        }
    }
}
