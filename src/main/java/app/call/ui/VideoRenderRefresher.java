/*
 * Shows or hides one participant's video in the conference layout. Visible hides the overlay view;
 * not visible shows the overlay and clears the renderer's last frame. The number is matched first
 * against the tagged children of participantsLayout, then against the local and remote participant
 * views.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

import org.webrtc.SurfaceViewRenderer;

import app.call.webrtc.CallManager;

public final class VideoRenderRefresher implements Runnable {
    public final AVConferenceCallActivity activity;
    public final String number;
    public final boolean visible;

    public VideoRenderRefresher(
            AVConferenceCallActivity activity,
            String number,
            boolean visible
    ) {
        this.activity = activity;
        this.number = number;
        this.visible = visible;
    }

    @Override
    public final void run() {
        try {
            // The call is looked up once; each child is matched by comparing the call's roomId
            // with the child's tag.
            CallManager call = activity.remoteCalls.get(number);
            for (int i = 0; i < activity.participantsLayout.getChildCount(); i++) {
                View childAt = activity.participantsLayout.getChildAt(i);

                // A null call skips every child, so only the local and remote views are checked.
                if (call != null && call.roomId.equals((String) childAt.getTag())) {
                    SurfaceViewRenderer renderer;
                    if (visible) {
                        childAt.findViewById(40404).setVisibility(View.GONE);
                    } else {
                        childAt.findViewById(40404).setVisibility(View.VISIBLE);
                        renderer = (SurfaceViewRenderer) childAt.findViewById(20202);
                        renderer.clearImage();
                    }
                    // Returning here skips refreshLayout, which runs only on the path after the
                    // loop, whether or not a local or remote view matched.
                    return;
                }
            }

            // The local view is checked before the remote one, so if both tags equal the number,
            // only the local view changes.
            if (activity.localParticipant.participantView.getTag().equals(number)) {
                if (visible) {
                    activity.localParticipant.overlayView.setVisibility(View.GONE);
                } else {
                    activity.localParticipant.overlayView.setVisibility(View.VISIBLE);
                    activity.localParticipant.renderer.clearImage();
                }
            } else if (activity.remoteParticipant.participantView.getTag().equals(number)) {
                if (visible) {
                    activity.remoteParticipant.overlayView.setVisibility(View.GONE);
                } else {
                    activity.remoteParticipant.overlayView.setVisibility(View.VISIBLE);
                    activity.remoteParticipant.renderer.clearImage();
                }
            }

            activity.refreshLayout();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
