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

            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
