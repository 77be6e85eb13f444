package org.webrtc;

/**
 * Stand-in for WebRTC's RendererCommon (org.jitsi:webrtc's native engine can't load on this
 * machine): the renderer callbacks and scaling types.
 */
public class RendererCommon {
    public interface RendererEvents {
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT
    }
}
