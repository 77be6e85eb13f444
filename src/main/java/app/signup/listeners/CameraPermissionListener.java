/*
 * Chains a runtime permission request after sign-up, and either outcome triggers the same next
 * request. The requester is given a MicrophonePermissionListener, so a refusal never stops the
 * sequence.
 */
package app.signup.listeners;

import app.permission.CameraPermissionRequester;
import app.permission.PermissionListener;
import com.elvalio.itelmobiledialer.signup.AfterSignUpPermissionTakingActivity;

public class CameraPermissionListener implements PermissionListener {
    public final AfterSignUpPermissionTakingActivity activity;

    public CameraPermissionListener(AfterSignUpPermissionTakingActivity afterSignUpPermissionTakingActivity) {
        this.activity = afterSignUpPermissionTakingActivity;
    }

    @Override
    public void onPermissionGranted() {
        // Grant and rejection run identical code, each handing a fresh listener bound to this
        // activity.
        CameraPermissionRequester.getInstance(activity).requestPermission(activity, new MicrophonePermissionListener(activity));
    }

    @Override
    public void onPermissionRejected() {
        CameraPermissionRequester.getInstance(activity).requestPermission(activity, new MicrophonePermissionListener(activity));
    }
}
