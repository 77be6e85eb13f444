/*
 * Last link of the post-sign-up permission chain. Either outcome requests the phone permission and
 * hands control to AfterSignUpPermissionCallback.
 */
package app.signup.listeners;

import app.permission.PhonePermissionRequester;
import app.permission.PermissionListener;
import com.elvalio.itelmobiledialer.signup.AfterSignUpPermissionTakingActivity;

public class PhonePermissionListener implements PermissionListener {
    public final AfterSignUpPermissionTakingActivity activity;

    public PhonePermissionListener(AfterSignUpPermissionTakingActivity afterSignUpPermissionTakingActivity) {
        this.activity = afterSignUpPermissionTakingActivity;
    }

    @Override
    public void onPermissionGranted() {
        // Rejection takes the same path, so the final callback runs whatever the user chose.
        PhonePermissionRequester.getInstance(activity).requestPermission(activity, new AfterSignUpPermissionCallback(activity));
    }

    @Override
    public void onPermissionRejected() {
        PhonePermissionRequester.getInstance(activity).requestPermission(activity, new AfterSignUpPermissionCallback(activity));
    }
}
