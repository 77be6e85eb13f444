/*
 * Permission listener that records an SMS permission grant on the activity. A rejection changes no
 * state and leaves the activity open.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import app.permission.PermissionListener;

import java.util.Objects;

public class SignUpPermissionGrantedListener implements PermissionListener {
    public final SignUpActivity activity;

    public SignUpPermissionGrantedListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.hasSmsPermission = true;
    }

    @Override
    public void onPermissionRejected() {
        boolean alreadyProceeded = SignUpActivity.alreadyProceeded;
        // Throws NullPointerException on rejection if the listener was built without an activity.
        Objects.requireNonNull(activity);
    }
}
