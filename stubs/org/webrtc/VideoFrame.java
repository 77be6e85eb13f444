package org.webrtc;

/**
 * Stand-in for WebRTC's VideoFrame (org.jitsi:webrtc's native engine can't load on this machine):
 * only the buffer types the app names; the stand-in makes no frames.
 */
public class VideoFrame {
    private VideoFrame() {
    }

    public interface I420Buffer {
        void release();
    }

    public interface TextureBuffer {
        enum Type {
            RGB
        }
    }
}
