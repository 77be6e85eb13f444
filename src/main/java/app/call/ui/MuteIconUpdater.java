/*
 * Runnable that shows or hides one conference participant's mute badge. It first looks for a child
 * of the participants layout whose tag equals the participant's room id. Failing that, it compares
 * the primary tile and then the secondary tile against the participant tag itself. A mute state of
 * 1 sets the unmute image and hides the badge; any other value sets the mute image and shows it.
 */
package app.call.ui;

import android.view.View;
import android.widget.ImageView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

import app.call.webrtc.CallManager;

public final class MuteIconUpdater implements Runnable {
    public final AVConferenceCallActivity activity;
    public final String participantTag;
    public final int muteState;

    public MuteIconUpdater(AVConferenceCallActivity activity, String participantTag, int muteState) {
        this.activity = activity;
        this.participantTag = participantTag;
        this.muteState = muteState;
    }

    @Override
    public final void run() {
        try {
            CallManager participant = activity.participants.get(participantTag);
            for (int i = 0; i < activity.participantsLayout.getChildCount(); i++) {
                View childAt = activity.participantsLayout.getChildAt(i);
                // A null participant never matches, so the search falls through to the two fixed
                // tiles.
                if (participant != null && participant.roomId.equals((String) childAt.getTag())) {
                    if (muteState == 1) {
                        ((ImageView) childAt.findViewById(30303)).setImageResource(R.drawable.video_conf_unmute);
                        ((ImageView) childAt.findViewById(30303)).setVisibility(View.GONE);
                        // Returning here skips both tile checks and the final refresh. Those run
                        // only when no child of the layout matched.
                        return;
                    }
                    ((ImageView) childAt.findViewById(30303)).setImageResource(R.drawable.video_conf_mute);
                    ((ImageView) childAt.findViewById(30303)).setVisibility(View.VISIBLE);
                    return;
                }
            }
            // A tile container without a tag throws here. The exception is caught below, so the
            // refresh is skipped.
            if (activity.primaryTile.container.getTag().equals(participantTag)) {
                if (muteState == 1) {
                    activity.primaryTile.muteIcon.setImageResource(R.drawable.video_conf_unmute);
                    activity.primaryTile.muteIcon.setVisibility(View.GONE);
                } else {
                    activity.primaryTile.muteIcon.setImageResource(R.drawable.video_conf_mute);
                    activity.primaryTile.muteIcon.setVisibility(View.VISIBLE);
                }
            } else if (activity.secondaryTile.container.getTag().equals(participantTag)) {
                if (muteState == 1) {
                    activity.secondaryTile.muteIcon.setImageResource(R.drawable.video_conf_unmute);
                    activity.secondaryTile.muteIcon.setVisibility(View.GONE);
                } else {
                    activity.secondaryTile.muteIcon.setImageResource(R.drawable.video_conf_mute);
                    activity.secondaryTile.muteIcon.setVisibility(View.VISIBLE);
                }
            }
            // Runs even when neither tile matched.
            activity.refreshParticipantViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
