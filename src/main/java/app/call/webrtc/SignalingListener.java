package app.call.webrtc;

/**
 * Told when a connection stayed down for the whole reconnect timeout (CallDroppedTask).
 */
public interface SignalingListener {
    void onCallDropped(String peerId, String roomUrl, String sessionId);
}
