/*
 * Holds a meeting's server, room, subject, muted-camera choice, user and Prosody accounts and
 * boolean feature flags, all written only through the Builder.
 */
package org.jitsi.meet.sdk;

import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;

/**
 * Stand-in for the meeting SDK's conference options (jitsi-meet-sdk, not served): server, room,
 * subject, user and flags, made by the Builder and carried to the meeting screen in its intent.
 */
public class JitsiMeetConferenceOptions implements Serializable {
    private URL serverURL;
    private String room;
    private String subject;
    private boolean videoMuted;
    private JitsiMeetUserInfo userInfo;
    private ProsodyUserInfo prosodyUserInfo;
    private final HashMap<String, Object> featureFlags = new HashMap<>();

    private JitsiMeetConferenceOptions() {
    }

    public URL getServerURL() {
        return serverURL;
    }

    public String getRoom() {
        return room;
    }

    public String getSubject() {
        return subject;
    }

    public boolean getVideoMuted() {
        return videoMuted;
    }

    public static class Builder {
        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL serverURL) {
            options.serverURL = serverURL;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        public Builder setSubject(String subject) {
            options.subject = subject;
            return this;
        }

        public Builder setVideoMuted(boolean videoMuted) {
            options.videoMuted = videoMuted;
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            options.userInfo = userInfo;
            return this;
        }

        public Builder setProsodyUserInfo(ProsodyUserInfo prosodyUserInfo) {
            options.prosodyUserInfo = prosodyUserInfo;
            return this;
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            options.featureFlags.put(flag, value);
            return this;
        }

        public Builder setWelcomePageEnabled(boolean enabled) {
            return setFeatureFlag("welcomepage.enabled", enabled);
        }

        /** A copy, so later changes to this builder leave it as it is. */
        public JitsiMeetConferenceOptions build() {
            JitsiMeetConferenceOptions built = new JitsiMeetConferenceOptions();
            built.serverURL = options.serverURL;
            built.room = options.room;
            built.subject = options.subject;
            built.videoMuted = options.videoMuted;
            built.userInfo = options.userInfo;
            built.prosodyUserInfo = options.prosodyUserInfo;
            built.featureFlags.putAll(options.featureFlags);
            return built;
        }
    }
}
