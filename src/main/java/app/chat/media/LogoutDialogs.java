package app.chat.media;

import android.app.Activity;
import android.content.Intent;

import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;
import com.kloudtalk.app.R;

import app.broadcast.BroadcastSender;
import h.c0.e.contacts.UserSession;

/**
 * The log out question of the dashboards' drawers.
 */
public final class LogoutDialogs {

    private LogoutDialogs() {
    }

    /**
     * On yes the stored credentials are dropped, the dialer service is told to exit, and the app
     * starts over at the splash screen, which leads to sign in.
     */
    public static void showLogoutDialog(final Activity activity) {
        AppUtils.createDialogBuilder(activity)
                .setMessage("Do you want to log out?")
                .setPositiveButton(R.string.yes_button, (dialog, which) -> {
                    UserSession.putString(UserSession.KEY_USERNAME, "");
                    UserSession.setPassword("");
                    UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", false);
                    Intent exit = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                    exit.putExtra("exit", "");
                    BroadcastSender.send(exit);
                    Intent intent = new Intent(activity, SplashScreenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                })
                .setNegativeButton(R.string.no_button, null)
                .show();
    }
}
