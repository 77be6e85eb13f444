package org.webrtc;

import android.graphics.Matrix;
import android.os.Handler;

/**
 * Stand-in for WebRTC's TextureBufferImpl (org.jitsi:webrtc's native engine can't load on this
 * machine): a texture reference whose release runs the release callback once.
 */
public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private Runnable releaseCallback;

    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix,
                             Handler toI420Handler, YuvConverter yuvConverter, Runnable releaseCallback) {
        this.releaseCallback = releaseCallback;
    }

    public void release() {
        Runnable callback;
        synchronized (this) {
            callback = releaseCallback;
            releaseCallback = null;
        }
        if (callback != null) {
            callback.run();
        }
    }
}
