package org.jitsi.meet.sdk;

import java.util.HashMap;

/**
 * Stand-in for the customised meeting SDK's event callbacks (jitsi-meet-sdk, not served): told as
 * the meeting is joined and ended. The data holds the meeting's "url".
 */
public interface JitsiMeetActivityCallBack {
    void onConferenceJoined(HashMap<String, Object> data);

    void onConferenceTerminated(HashMap<String, Object> data);

    void onConferenceWillJoin(HashMap<String, Object> data);

    void onParticipantJoined(HashMap<String, Object> data);

    void onParticipantLeft(HashMap<String, Object> data);
}
