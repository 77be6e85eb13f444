/*
 * Second link of the post-sign-up permission chain. Either outcome requests permission again and
 * passes on to PhonePermissionListener.
 */
package app.signup.listeners;

import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;
import com.elvalio.itelmobiledialer.signup.AfterSignUpPermissionTakingActivity;

public class MicrophonePermissionListener implements PermissionListener {
    public final AfterSignUpPermissionTakingActivity activity;

    public MicrophonePermissionListener(AfterSignUpPermissionTakingActivity afterSignUpPermissionTakingActivity) {
        this.activity = afterSignUpPermissionTakingActivity;
    }

    @Override
    public void onPermissionGranted() {
        // Granting and rejecting both continue the chain, so the user always reaches the phone
        // step.
        MicrophonePermissionRequester.getInstance(activity).requestPermission(activity, new PhonePermissionListener(activity));
    }

    @Override
    public void onPermissionRejected() {
        MicrophonePermissionRequester.getInstance(activity).requestPermission(activity, new PhonePermissionListener(activity));
    }
}
