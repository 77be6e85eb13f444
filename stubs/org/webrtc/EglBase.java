package org.webrtc;

/**
 * Stand-in for WebRTC's EglBase (org.jitsi:webrtc's native engine can't load on this machine): a
 * shareable context token, no EGL calls.
 */
public interface EglBase {
    interface Context {
    }

    static EglBase create() {
        return new EglBase() {
            private final Context context = new Context() {
            };
            private boolean released;

            @Override
            public Context getEglBaseContext() {
                return context;
            }

            /** Like the real one, a second release throws. */
            @Override
            public synchronized void release() {
                if (released) {
                    throw new RuntimeException("This object has been released");
                }
                released = true;
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
