package app.call.webrtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Callback interface for events delivered on signaling channel.
 */
public interface SignalingCallbacks extends CallStateListener, SignalingListener {
    /**
     * Callback fired once the signaling channel has been connected.
     */
    void onChannelReady(String peerId, String roomUrl, String sessionId);

    /**
     * Callback fired with a local session description.
     */
    void onLocalDescription(String peerId, String roomUrl, String sessionId, SessionDescription sdp);

    /**
     * Callback fired once a local ICE candidate is generated.
     */
    void onIceCandidate(String peerId, String roomUrl, String sessionId, IceCandidate candidate);

    /**
     * Callback fired once ICE candidates are removed.
     */
    void onIceCandidatesRemoved(String peerId, String roomUrl, String sessionId, IceCandidate[] candidates);

    /**
     * Callback fired once channel is closed.
     */
    void onDisconnect(String peerId, String roomUrl, String sessionId);

    /**
     * Callback fired once an error happened.
     */
    void onError(String peerId, String roomUrl, String sessionId, String message);

    /*
     * Callback fired once the connection procedure has started.
     */
    void onConnectionStarted(String peerId, String roomUrl, String sessionId);

    /*
     * Callback fired once PeerConnection is closed
     */
    void onPeerConnectionClosed(String peerId, String roomUrl, String sessionId);
}
