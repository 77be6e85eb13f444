/*
 * Toggles the local camera on click. Turning it on sets the speaker and camera on, sends video
 * status 1 and calls setVideoPreview with false. Turning it off clears both flags, sends 0 and
 * passes true. The controls are refreshed after either change.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class VideoToggleClickListener implements View.OnClickListener {
    public final CallFrameGUIActivityAppRTC activity;

    public VideoToggleClickListener(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks do nothing while videoLocked is set or the session is not active.
        if (!activity.videoLocked && activity.session.active) {
            if (!activity.session.cameraOn) {
                // The speaker follows the camera: it is switched on and off together with the
                // video.
                activity.session.speakerOn = true;
                activity.session.cameraOn = true;

                activity.sendVideoStatus(
                        activity.session.processedNumber,
                        1,
                        activity.session.dialedNumber
                );
                activity.setVideoPreview(false);
            } else {
                activity.session.speakerOn = false;
                activity.session.cameraOn = false;

                activity.sendVideoStatus(
                        activity.session.processedNumber,
                        0,
                        activity.session.dialedNumber
                );
                activity.setVideoPreview(true);
            }

            activity.updateControls();
        }
    }
}
