package app.call.webrtc;

public final class RestartNegotiationTask implements java.lang.Runnable {
    public final app.call.webrtc.CallManager callManager;

    public RestartNegotiationTask(app.call.webrtc.CallManager callManager) {
        this.callManager = callManager;
    }

    @Override
    public final void run() {
        app.call.webrtc.CallManager cm = this.callManager;
        java.lang.String message = "restartNegotiationRunnable iceConnected: " + cm.offerSent + " initiator: " + cm.isInitiator + " isClosed: " + cm.closing;
        timber.log.Timber.Tree logger = timber.log.Timber.Forest;
        logger.w(message, new java.lang.Object[0]);
        // Restarts only for the caller side, before an offer is sent, on a call that is still
        // open.
        if (!cm.offerSent && cm.isInitiator && !cm.closing) {
            if (!cm.closing) {
                logger.w("restartNegotiation");
                if (cm.connection != null) {
                    cm.connected = false;
                    cm.connection.close();
                    cm.connection = null;
                }
                cm.offerSent = false;
                cm.remoteSdpSet = false;
                try {
                    // Blocks the running thread for one second. An interrupt is only printed, and
                    // the rebuild still goes ahead.
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // The call may have closed during the pause, so this is checked again before
                // creating a client.
                if (!cm.closing) {
                    cm.connection = new app.call.webrtc.PeerConnectionClient(cm.session, cm, "LibRTCPCC_" + cm.roomId);
                    cm.prepareConnection(null, true);
                }
            }
            // Runs whenever the restart condition held, even if nothing was rebuilt.
            cm.scheduleReconnect();
        }
    }
}
