/*
 * Reacts to the camera permission result. On grant it turns the speaker and camera on, sends video
 * status 1 for the session, then updates the preview, local view and controls. On rejection it
 * only shows a long toast.
 */
package app.call.ui;

import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import app.permission.PermissionListener;

public class CameraPermissionCallback implements PermissionListener {
    public final CallFrameGUIActivityAppRTC rtc;

    public CameraPermissionCallback(CallFrameGUIActivityAppRTC rtc) {
        this.rtc = rtc;
    }

    @Override
    public void onPermissionGranted() {
        rtc.session.speakerOn = true;
        rtc.session.cameraOn = true;
        // Status 1 marks the camera as on; VideoToggleClickListener sends 0 for the same call when
        // turning it off.
        rtc.sendVideoStatus(rtc.session.processedNumber, 1, rtc.session.dialedNumber);
        rtc.setVideoPreview(false);
        rtc.setLocalView(false);
        rtc.updateControls();
    }

    @Override
    public void onPermissionRejected() {
        Toast.makeText(rtc, R.string.cannotOpenCameraWithoutPermission, Toast.LENGTH_LONG).show();
    }
}
