/*
 * Permission listener that records an SMS permission grant on the activity. On rejection it
 * finishes the activity, so sign-up cannot continue without the permission.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import app.permission.PermissionListener;

public class SignUpPermissionListener implements PermissionListener {
    public final SignUpActivity activity;

    public SignUpPermissionListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.hasSmsPermission = true;
    }

    @Override
    public void onPermissionRejected() {
        activity.finish();
    }
}
