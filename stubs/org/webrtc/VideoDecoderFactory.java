package org.webrtc;

/**
 * Stand-in for WebRTC's VideoDecoderFactory (org.jitsi:webrtc's native engine can't load on this
 * machine): no codecs, as no media flows.
 */
public interface VideoDecoderFactory {
}
