package org.jitsi.meet.sdk;

/**
 * Stand-in for the meeting SDK's global settings (jitsi-meet-sdk, not served): the default
 * options for a meeting screen started without its own.
 */
public final class JitsiMeet {
    private static JitsiMeetConferenceOptions defaultConferenceOptions;

    private JitsiMeet() {
    }

    public static JitsiMeetConferenceOptions getDefaultConferenceOptions() {
        return defaultConferenceOptions;
    }

    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        defaultConferenceOptions = options;
    }
}
