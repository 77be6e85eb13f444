package org.webrtc;

import android.content.Context;

/**
 * Stand-in for WebRTC's VideoCapturer (org.jitsi:webrtc's native engine can't load on this
 * machine): the capture life cycle.
 */
public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                    CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();
}
