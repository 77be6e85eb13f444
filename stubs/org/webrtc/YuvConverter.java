package org.webrtc;

/**
 * Stand-in for WebRTC's YuvConverter (org.jitsi:webrtc's native engine can't load on this machine):
 * no GL read-back, so a conversion gives an empty I420 buffer.
 */
public class YuvConverter {
    public VideoFrame.I420Buffer convert(VideoFrame.TextureBuffer textureBuffer) {
        return new VideoFrame.I420Buffer() {
            @Override
            public void release() {
            }
        };
    }

    public void release() {
    }
}
