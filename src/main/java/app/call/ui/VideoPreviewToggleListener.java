/*
 * Toggles local video on the call frame screen. When SIPProvider reports video calling as
 * available, it flips the shared VideoBroadcasts.decoderReady flag and sends the new status for
 * the call, 1 for on and 0 for off. It then swaps the button icon and either shows and starts the
 * local preview, or hides it and clears the preview and sending flags. Otherwise it broadcasts a
 * callswitch request with the call id and calls onCallSwitched.
 */
package app.call.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.util.text.TextHelper;
import app.video.broadcast.VideoBroadcasts;

public final class VideoPreviewToggleListener implements View.OnClickListener {
	public final CallFrameGUIActivity activity;

	public VideoPreviewToggleListener(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// The variable starts as false, so the off branch writes false into decoderReady, while
		// the on branch sets it to true before copying it.
		boolean videoStatusToBeSent = false;
		if (SIPProvider.instance.isVideoCallAvailable("")) {
			if (!VideoBroadcasts.decoderReady) {
				videoStatusToBeSent = true;
				VideoBroadcasts.decoderReady = videoStatusToBeSent;
				activity.sendVideoStatus(activity.callId, 1);
			} else {
				VideoBroadcasts.decoderReady = videoStatusToBeSent;
				activity.sendVideoStatus(activity.callId, 0);
			}

			Log.w("CallFrameGUIActivity", "switchVideoPreviewStatus(): " + VideoBroadcasts.decoderReady);

			if (VideoBroadcasts.decoderReady) {
				activity.videoButton.setImageResource(R.drawable.ic_video_call_off);
			} else {
				activity.videoButton.setImageResource(R.drawable.ic_video_call);
			}

			if (VideoBroadcasts.decoderReady) {
				activity.localVideoView.setVisibility(View.VISIBLE);
				activity.localVideoFrame.setVisibility(View.VISIBLE);
				activity.startLocalPreview();
				// Media overlay z-order puts the local preview surface above the other video
				// surface in the same window.
				activity.localVideoView.setZOrderMediaOverlay(true);
				activity.refreshVideoLayout();

				activity.refreshControls();
			} else {
				activity.localVideoView.setVisibility(View.GONE);
				activity.localVideoFrame.setVisibility(View.GONE);
				activity.remoteAvatarLayout.setVisibility(View.VISIBLE);
				activity.callerInfoLayout.setVisibility(View.VISIBLE);

				activity.videoPreviewActive = false;
				activity.videoSending = false;

				activity.refreshVideoLayout();
				activity.refreshControls();
			}
		} else {
			Intent zoomIntent =
                    TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.dialerguiintent", "callswitch", activity.callId);
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(zoomIntent);
			activity.onCallSwitched();
		}
	}
}
