/*
 * Pairs a WebRTC peer connection with a three-valued logging state, as a plain holder with no
 * behaviour.
 */
package com.elvalio.itelmobiledialer.apprtc;

import org.webrtc.PeerConnection;

public class RtcEventLog {
    public PeerConnection peerConnection;
    public RtcEventLogState state;

    public enum RtcEventLogState {
        INACTIVE,STARTED,STOPPED
    }
}
