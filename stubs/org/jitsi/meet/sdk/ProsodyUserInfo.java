package org.jitsi.meet.sdk;

import java.io.Serializable;

/**
 * Stand-in for the customised meeting SDK's Prosody account (jitsi-meet-sdk, not served): the
 * credentials and info URL for the meeting server's XMPP (Prosody) login, carried in the options.
 */
public class ProsodyUserInfo implements Serializable {
    private String username;
    private String password;
    private String infoBaseURL;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setInfoBaseURL(String infoBaseURL) {
        this.infoBaseURL = infoBaseURL;
    }
}
