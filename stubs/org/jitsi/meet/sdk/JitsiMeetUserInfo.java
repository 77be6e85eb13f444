package org.jitsi.meet.sdk;

import java.io.Serializable;

/**
 * Stand-in for the meeting SDK's user info (org.jitsi.react:jitsi-meet-sdk, not served): the name
 * and e-mail shown to the other participants.
 */
public class JitsiMeetUserInfo implements Serializable {
    private String displayName;
    private String email;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
