package app.call.webrtc;

import org.webrtc.IceCandidate;

/**
 * The ICE state of one CallManager's connection as its signalling listener hears it: connected,
 * disconnected (the connection may still recover) and remote candidates removed. The arguments
 * are the manager's roomId (the peer), roomUrl and clientId (the call).
 */
public interface CallStateListener {
    void onCallConnected(String peerId, String roomUrl, String sessionId);

    void onCallDisconnected(String peerId, String roomUrl, String sessionId);

    void onIceCandidatesRemoved(String peerId, String roomUrl, String sessionId, IceCandidate[] candidates);
}
