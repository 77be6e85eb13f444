package org.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for WebRTC's SurfaceTextureHelper (org.jitsi:webrtc's native engine can't load on this
 * machine): no SurfaceTexture, only the named handler thread, started when first asked for.
 */
public class SurfaceTextureHelper {
    private final String threadName;
    private HandlerThread thread;
    private Handler handler;
    private boolean disposed;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    /** The helper thread's handler; null once disposed if it was never asked for before. */
    public synchronized Handler getHandler() {
        if (handler == null && !disposed) {
            thread = new HandlerThread(threadName);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public synchronized void dispose() {
        disposed = true;
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
