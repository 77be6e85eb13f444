/*
 * The clicked tile's tag holds a participant id. The swap exchanges video sinks, avatars, ids and
 * the visibility of the indicator, overlay, renderer and avatar views between the clicked tile and
 * activity.mainTile, and moves the indicator drawables across. The clicked tile's child views are
 * looked up by the fixed ids 10101, 20202, 30303 and 40404.
 */
package app.call.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.call.webrtc.ProxyVideoSink;
import app.chat.media.AppUtils;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

// Swaps the clicked participant tile with the main tile
public final class VideoSwapClickListener implements View.OnClickListener {
	public final AVConferenceCallActivity activity;

	public VideoSwapClickListener(AVConferenceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // Controls are hidden first, even when the tag is null and no swap happens.
        activity.setControlsVisible(false);
        String tag = (String) v.getTag();
        if (tag != null) {
            // participants.get(tag) must return an entry for a non-null tag, or this line throws.
            // The sink it holds may itself be null.
            ProxyVideoSink newTarget = activity.participants.get(tag).videoCapturer;
            ProxyVideoSink oldTarget = activity.mainVideoSink;

            // From here the clicked tile represents the old main participant.
            v.setTag(activity.mainParticipantId);

            ImageUtil.loadImageFromPath(AppUtils.resolveDisplayName(activity.mainParticipantId), (ImageView) v.findViewById(10101), R.drawable.person);

            // The old main sink is first detached with setTarget(null) and then pointed at the
            // clicked tile's renderer. A null sink is skipped.
            if (oldTarget != null) {
                oldTarget.setTarget(null);
                oldTarget.setTarget((VideoSink) v.findViewById(20202));
            }

            Drawable t1 = ((ImageView) v.findViewById(30303)).getDrawable();
            Drawable t2 = activity.mainTile.indicatorView.getDrawable();
            activity.mainTile.indicatorView.setImageDrawable(t1);
            ((ImageView) v.findViewById(30303)).setImageDrawable(t2);

            // Each visibility swap saves the small tile's value in vis before overwriting it, then
            // gives vis to the matching main-tile view.
            int vis = v.findViewById(30303).getVisibility();
            v.findViewById(30303).setVisibility(activity.mainTile.indicatorView.getVisibility());
            activity.mainTile.indicatorView.setVisibility(vis);

            vis = v.findViewById(40404).getVisibility();
            v.findViewById(40404).setVisibility(activity.mainTile.overlayView.getVisibility());
            activity.mainTile.overlayView.setVisibility(vis);

            vis = v.findViewById(20202).getVisibility();
            v.findViewById(20202).setVisibility((activity.mainTile.renderer).getVisibility());
            activity.mainTile.renderer.setVisibility(vis);

            (activity.mainTile.renderer).clearImage();
            ((SurfaceViewRenderer) v.findViewById(20202)).clearImage();

            vis = v.findViewById(10101).getVisibility();
            v.findViewById(10101).setVisibility(activity.mainTile.avatarView.getVisibility());
            activity.mainTile.avatarView.setVisibility(vis);

            // The main container's tag now holds the clicked participant's id, matching the tag
            // swap on the small tile.
            activity.mainTile.container.setTag(tag);

            // Main state is updated before the avatar load below, because that load reads
            // mainParticipantId.
            activity.mainVideoSink = newTarget;
            activity.mainParticipantId = tag;

            ImageUtil.loadImageFromPath(AppUtils.resolveDisplayName(activity.mainParticipantId), activity.mainTile.avatarView, R.drawable.person);

            if (newTarget != null) {
                newTarget.setTarget(null);
                newTarget.setTarget(activity.mainTile.renderer);
            }
        }
	}
}
