package org.webrtc;

import android.util.Log;

/**
 * Stand-in for WebRTC's Logging (org.jitsi:webrtc's native engine can't load on this machine):
 * writes to android.util.Log.
 */
public class Logging {
    public enum Severity {
        LS_INFO
    }

    /** Nothing to switch on: every message already goes to android.util.Log. */
    public static void enableLogToDebugOutput(Severity severity) {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
