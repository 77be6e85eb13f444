/*
 * Handles the camera permission result by chaining a microphone request, so the two are asked in
 * turn. When the camera is granted, a nested listener waits for the microphone. Granting it stores
 * a flag in UserSession that all permissions were given, then replaces the task with
 * ProfileInfoUpdateActivity. Denying either permission shows the activity's exit dialog.
 */
package app.permissions;

import android.content.Intent;

import com.elvalio.itelmobiledialer.util.AppLogger;

import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;

import com.elvalio.itelmobiledialer.permissions.ShowingPermissionDetailsActivity;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

import h.c0.e.contacts.UserSession;

public class CameraPermissionCallback implements PermissionListener {

    public CameraPermissionCallback(ShowingPermissionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        AppLogger logger = ShowingPermissionDetailsActivity.logger;
        AppLogger logger1 = ShowingPermissionDetailsActivity.logger;
        logger1.logInfo("got camera permission");
        logger1.logInfo("requesting mic permission");
        // The microphone is requested only from inside the camera grant callback, so the two
        // prompts run one after the other rather than at once.
        MicrophonePermissionRequester.getInstance(activity).requestPermission(activity, new PermissionListener() {

            @Override
            public void onPermissionGranted() {
                AppLogger logger = ShowingPermissionDetailsActivity.logger;
                AppLogger logger1 = ShowingPermissionDetailsActivity.logger;
                logger1.logInfo("got mic permission");
                // The flag is written before navigation because this activity finishes a few lines
                // below.
                UserSession.putBoolean("GIVEN_ALL_PERMISSIONS", true);


                Intent mainActivityIntent = new Intent(activity, ProfileInfoUpdateActivity.class);
                // NEW_TASK with CLEAR_TASK empties the existing task, so the permission screen is
                // not left on the back stack. setFlags replaces any earlier flags, and the
                // addFlags calls that follow add to them.
                mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivityForResult(mainActivityIntent, 0);
                // Zero for both the enter and exit animation suppresses the transition, which
                // matches NO_ANIMATION on the intent.
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }

            @Override
            public void onPermissionRejected() {
                AppLogger logger = ShowingPermissionDetailsActivity.logger;
                AppLogger logger1 = ShowingPermissionDetailsActivity.logger;
                logger1.logInfo("mic permission denied");
                activity.showExitDialog();

            }
        });
    }

    @Override
    public void onPermissionRejected() {
        activity.showExitDialog();
    }

    /**
     * This is the details screen that owns the flow. It serves as the Context for the requester
     * and the intent, and it owns the exit dialog.
     */
    public final ShowingPermissionDetailsActivity activity;

}
