/*
 * Updates a conference participant's tile when its state changes. It first looks for a child of
 * the participant container whose tag equals the participant's connection room id. If none
 * matches, it checks the primary and secondary fixed views, whose tags hold the participant id
 * itself. State 1 shows the status overlay; any other state hides it and reloads the avatar. Any
 * exception is caught, and its stack trace is printed.
 */
package app.call.ui;

import android.view.View;
import android.widget.ImageView;

import app.call.webrtc.CallManager;
import app.chat.media.AppUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

public final class ParticipantViewUpdater implements Runnable {
    public final AVConferenceCallActivity activity;
    public final String participantId;
    public final int state;

    public ParticipantViewUpdater(AVConferenceCallActivity activity, String participantId, int state) {
        this.activity = activity;
        this.participantId = participantId;
        this.state = state;
    }

    public void run() {
        try {
            CallManager callManager = activity.peerConnections.get(participantId);
            // If the participant has no connection entry, the loop matches nothing and control
            // falls through to the fixed views.
            for (int i = 0; i < activity.participantContainer.getChildCount(); i++) {
                View childAt = activity.participantContainer.getChildAt(i);
                if (callManager != null && callManager.roomId.equals((String) childAt.getTag())) {
                    // A match in the container returns at once, so refreshParticipantViews runs
                    // only on the fixed-view path or when nothing matched.
                    if (state == 1) {
                        childAt.findViewById(20202).setVisibility(View.VISIBLE);
                        return;
                    }
                    childAt.findViewById(20202).setVisibility(View.GONE);
                    // The image path comes from resolveDisplayName for the participant, with
                    // R.drawable.person passed along as the default resource.
                    ImageUtil.loadImageFromPath(AppUtils.resolveDisplayName(participantId), (ImageView) childAt.findViewById(10101), R.drawable.person);
                    return;
                }
            }
            // Not found among the container's children: check the two fixed participant views
            if (activity.primaryParticipant.container.getTag().equals(participantId)) {
                if (state == 1) {
                    activity.primaryParticipant.statusOverlay.setVisibility(View.VISIBLE);
                } else {
                    activity.primaryParticipant.statusOverlay.setVisibility(View.GONE);
                    ImageUtil.loadImageFromPath(AppUtils.resolveDisplayName(participantId), activity.primaryParticipant.avatar, R.drawable.person);
                }
            } else if (activity.secondaryParticipant.container.getTag().equals(participantId)) {
                if (state == 1) {
                    activity.secondaryParticipant.statusOverlay.setVisibility(View.VISIBLE);
                } else {
                    activity.secondaryParticipant.statusOverlay.setVisibility(View.GONE);
                    ImageUtil.loadImageFromPath(AppUtils.resolveDisplayName(participantId), activity.secondaryParticipant.avatar, R.drawable.person);
                }
            }
            activity.refreshParticipantViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
