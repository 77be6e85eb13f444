package org.jitsi.meet.sdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the meeting SDK's meeting view (jitsi-meet-sdk, not served). The SDK's React
 * meeting client is not rebuilt: joining shows which meeting it is (room, subject, server) and
 * whether the camera starts off; no media flows.
 */
public class JitsiMeetView extends FrameLayout {
    private final TextView status;
    private JitsiMeetConferenceOptions options;

    public JitsiMeetView(Context context) {
        super(context);
        status = new TextView(context);
        status.setGravity(Gravity.CENTER);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Joins with these options, or with JitsiMeet's defaults when they are null. */
    public void join(JitsiMeetConferenceOptions options) {
        this.options = options != null ? options : JitsiMeet.getDefaultConferenceOptions();
        if (this.options == null) {
            status.setText("");
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append(this.options.getRoom() == null ? "" : this.options.getRoom());
        if (this.options.getSubject() != null) {
            text.append('\n').append(this.options.getSubject());
        }
        if (this.options.getServerURL() != null) {
            text.append('\n').append(this.options.getServerURL());
        }
        if (this.options.getVideoMuted()) {
            text.append("\nCamera off");
        }
        status.setText(text);
    }

    /** The meeting's address: the server URL followed by the room. */
    public String getUrl() {
        if (options == null || options.getServerURL() == null) {
            return null;
        }
        String server = options.getServerURL().toString();
        String room = options.getRoom() == null ? "" : options.getRoom();
        return server.endsWith("/") ? server + room : server + "/" + room;
    }

    public void dispose() {
        options = null;
        status.setText("");
    }
}
