package org.webrtc;

/**
 * Stand-in for WebRTC's SdpObserver (org.jitsi:webrtc's native engine can't load on this machine):
 * the outcome of creating or setting a session description.
 */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
