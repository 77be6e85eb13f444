/*
 * Both permission outcomes lead to the same step: granting or rejecting calls
 * AfterSignUpPermissionTakingActivity.launchNextScreen with the held activity, so the sign-up flow
 * moves on whatever the user chose.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.signup.AfterSignUpPermissionTakingActivity;

import app.permission.PermissionListener;

public class AfterSignUpPermissionCallback implements PermissionListener {
    /**
     * Activity passed to the static launchNextScreen on each callback.
     */
    public final AfterSignUpPermissionTakingActivity activity;

    public AfterSignUpPermissionCallback(AfterSignUpPermissionTakingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        AfterSignUpPermissionTakingActivity.launchNextScreen(this.activity);
    }

    @Override
    public void onPermissionRejected() {
        AfterSignUpPermissionTakingActivity.launchNextScreen(this.activity);
    }
}
