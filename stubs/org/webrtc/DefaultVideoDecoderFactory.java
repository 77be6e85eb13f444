package org.webrtc;

/**
 * Stand-in for WebRTC's DefaultVideoDecoderFactory (org.jitsi:webrtc's native engine can't load on
 * this machine): no codecs, as no media flows.
 */
public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
