package app.rtc;

import org.webrtc.EglBase;

/**
 * The one EGL context that the video renderers share (the live support chat's video views, the
 * conference tiles), created on first use.
 */
public final class EglContextHolder {
    private static EglBase eglBase;

    private EglContextHolder() {
    }

    public static synchronized EglBase getEglBase() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase;
    }
}
