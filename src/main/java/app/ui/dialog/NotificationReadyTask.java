package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;

import h.c0.e.contacts.UserSession;

/**
 * Runs once the user is no longer ready for notifications (the server refused the login, 403):
 * takes down every notification and the stored credentials off the main thread, then stops the
 * service and starts the app again from the launcher, which routes to sign-in.
 */
public final class NotificationReadyTask extends AsyncTask<String, Void, Void> {
    public final Context context;

    public NotificationReadyTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(String... params) {
        NotificationManagerCompat.from(context).cancelAll();
        UserSession.putString(UserSession.KEY_USERNAME, "");
        UserSession.putString(UserSession.KEY_PASSWORD, "");
        UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", false);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Intent exit = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        exit.putExtra("exit", "");
        LocalBroadcastManager.getInstance(context).sendBroadcast(exit);
        Intent restart = new Intent(context, SplashScreenActivity.class);
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(restart);
    }
}
