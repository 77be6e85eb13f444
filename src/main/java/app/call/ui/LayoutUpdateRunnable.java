/*
 * Rearranges the conference screen after a peer change. It first removes the thumbnail tagged with
 * the peer's room id from the call list. If none matched, the first remaining thumbnail is
 * promoted into the primary holder, taking over its video sink, avatar and icon visibilities. The
 * local, side and primary views are then sized from the screen width according to how many call
 * managers remain. Any exception is printed and ends the update at that point.
 */
package app.call.ui;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.call.webrtc.CallManager;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class LayoutUpdateRunnable implements Runnable {
    public final AVConferenceCallActivity activity;
    public final CallManager peer;

    public LayoutUpdateRunnable(AVConferenceCallActivity activity, CallManager peer) {
        this.activity = activity;
        this.peer = peer;
    }

    @Override
    public final void run() {

        try {
            // After the loop, i serves as a result flag: 0 means no thumbnail matched, and 1 means
            // one was removed.
            int i = 0;
            while (true) {
                if (i >= activity.callListViews.getChildCount()) {
                    i = 0;
                    break;
                }
                View view = activity.callListViews.getChildAt(i);
                // Thumbnails are matched by tag. With a null peer nothing matches, so the loop
                // ends with i set to 0.
                if (peer != null && peer.roomId.equals((String) view.getTag())) {
                    // Only the first matching thumbnail is removed before the loop stops.
                    activity.callListViews.removeView(view);
                    i = 1;
                    break;
                }
                i++;
            }
            // The peer had no thumbnail, so move the first thumbnail into the main view
            if (i == 0 && activity.callListViews.getChildCount() > 0) {
                View firstView = activity.callListViews.getChildAt(0);
                activity.updateMainVideo(false);
                if (activity.currentVideoSink != null) {
                    // The current sink is detached from the primary view before the new peer's
                    // sink is attached to it.
                    activity.currentVideoSink.setTarget(null);
                }
                activity.selectedPeerId = (String) firstView.getTag();
                // The manager is looked up by the thumbnail's tag. A missing entry leaves client
                // null, and the resulting exception ends the run in the catch block.
                CallManager client = activity.callManagers.get(activity.selectedPeerId);
                activity.currentVideoSink = client.videoCapturer;
                if (activity.currentVideoSink != null) {
                    activity.currentVideoSink.setTarget(activity.primaryHolder.videoView);
                }
                activity.primaryHolder.container.setTag(activity.selectedPeerId);
                // The thumbnail's child views are found by fixed numeric ids. Their state is
                // copied to the primary holder before the thumbnail is removed, since these
                // lookups need the view.
                Drawable avatarImg = ((ImageView) firstView.findViewById(30303)).getDrawable();
                activity.primaryHolder.avatar.setImageDrawable(avatarImg);
                activity.primaryHolder.avatar.setVisibility(firstView.findViewById(30303).getVisibility());
                activity.primaryHolder.muteIcon.setVisibility(firstView.findViewById(40404).getVisibility());
                activity.primaryHolder.statusIcon.setVisibility(firstView.findViewById(10101).getVisibility());
                activity.primaryHolder.videoView.setVisibility(firstView.findViewById(20202).getVisibility());
                activity.primaryHolder.videoView.clearImage();
                activity.callListViews.removeView(firstView);
            }
            // With two managers the local view takes half the screen width at a 3:4 height, so
            // 1080 px gives 540 x 720. The side view fills the rest of the top row, and the
            // primary view fills the space below. For counts other than one or two, the sizes stay
            // as they were.
            if (activity.callManagers.size() == 2) {
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                Display display = activity.getWindowManager().getDefaultDisplay();
                // getMetrics refills the resources' metrics object from the default display before
                // widthPixels is read.
                display.getMetrics(metrics);
                int width = metrics.widthPixels / 2;
                // Multiplying before dividing keeps integer rounding to one step, so 540 * 4 / 3 =
                // 720.
                int height = width * 4 / 3;
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(width, height);
                lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                activity.localHolder.container.setLayoutParams(lParams);

                // Each holder's applyLayout runs right after its container receives new params.
                activity.localHolder.applyLayout();
                RelativeLayout.LayoutParams sideLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                sideLayoutParams.addRule(RelativeLayout.RIGHT_OF, activity.localHolder.container.getId());
                sideLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                activity.sideView.setLayoutParams(sideLayoutParams);

                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rlParams.addRule(RelativeLayout.BELOW, activity.localHolder.container.getId());
                activity.primaryHolder.container.setLayoutParams(rlParams);
                activity.primaryHolder.applyLayout();

                // The first remaining thumbnail gets the same width and height as the local view,
                // and its renderer child is stretched to fill it.
                if (activity.callListViews.getChildCount() > 0) {
                    View callItemView = activity.callListViews.getChildAt(0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    callItemView.setLayoutParams(params);
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    View renderer2 = callItemView.findViewById(20202);
                    renderer2.setLayoutParams(relativeParams);
                }
            } else if (activity.callManagers.size() == 1) {
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);
                int width = metrics.widthPixels / 3;
                int height = width * 4 / 3;
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(width, height);
                lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                activity.localHolder.container.setLayoutParams(lParams);

                activity.localHolder.applyLayout();
                RelativeLayout.LayoutParams sideLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                sideLayoutParams.addRule(RelativeLayout.RIGHT_OF, activity.localHolder.container.getId());
                sideLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                activity.sideView.setLayoutParams(sideLayoutParams);

                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                activity.primaryHolder.container.setLayoutParams(rlParams);
                activity.primaryHolder.applyLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
