/*
 * Picks the first screen after the splash. With stored credentials, it opens the home activity
 * when the profile-info flag is set. Otherwise it opens the profile update screen, or permission
 * details if those are configured and not all permissions are granted. Without credentials, it
 * opens the tour when enabled, else the entrance method selection. Only the credential paths
 * finish the splash activity here.
 */
package app.call.ui;

import android.content.Intent;
import android.util.Log;

import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;
import com.elvalio.itelmobiledialer.login.EntranceMethodSelectionActivity;
import com.elvalio.itelmobiledialer.permissions.ShowingPermissionDetailsActivity;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;
import com.elvalio.itelmobiledialer.tour.TourActivity;

import app.chat.media.AppUtils;
import app.chat.message.util.AppConfig;
import h.c0.e.contacts.UserSession;

public final class SplashRouteRunnable implements Runnable {
	public final SplashScreenActivity activity;

	public SplashRouteRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
        Log.d("LogOut", "startApplication");
        if (activity.checkForCredential()) {
            activity.logger.log("finishing for checkForCredential being true");
            if (UserSession.getBoolean("KEY_PROFILE_INFO_UPDATED", false)) {
                Intent intent = new Intent(activity, AppUtils.getHomeActivityClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                // Passing 0, 0 turns off the transition animation, matching
                // FLAG_ACTIVITY_NO_ANIMATION on the intent.
                activity.overridePendingTransition(0, 0);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, ProfileInfoUpdateActivity.class);
                // Permission details replace the profile update only while showPermissionDetails
                // is on and GIVEN_ALL_PERMISSIONS is not true; an unset key reads as false.
                if (AppConfig.showPermissionDetails && !UserSession.getBoolean("GIVEN_ALL_PERMISSIONS", false)) {
                    intent = new Intent(activity, ShowingPermissionDetailsActivity.class);
                }
                // setFlags replaces any earlier flags, so it must come before the addFlags calls.
                // NEW_TASK with CLEAR_TASK starts the target in a fresh task, with the old task
                // cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivityForResult(intent, 0);
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        } else if (AppConfig.showTour) {
            Intent intent = new Intent(activity, TourActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, EntranceMethodSelectionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
	}
}
