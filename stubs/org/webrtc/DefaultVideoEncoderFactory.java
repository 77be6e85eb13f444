package org.webrtc;

/**
 * Stand-in for WebRTC's DefaultVideoEncoderFactory (org.jitsi:webrtc's native engine can't load on
 * this machine): no codecs, as no media flows.
 */
public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder,
                                      boolean enableH264HighProfile) {
    }
}
