package org.webrtc;

/**
 * Stand-in for WebRTC's ThreadUtils (org.jitsi:webrtc's native engine can't load on this machine):
 * the thread checker.
 */
public class ThreadUtils {
    /** Bound to the thread that created it. */
    public static class ThreadChecker {
        private final Thread thread = Thread.currentThread();

        public void checkIsOnValidThread() {
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Wrong thread");
            }
        }
    }
}
