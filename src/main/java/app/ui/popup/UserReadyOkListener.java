/*
 * Dialog button handler for AlertDialogActivity. When the activity's userReady flag is set, it
 * clears USER_READY_FOR_NOTIFICATION and starts NotificationReadyTask. In every case it then
 * dismisses the dialog and finishes the activity.
 */
package app.ui.popup;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.elvalio.itelmobiledialer.dialogues.AlertDialogActivity;

import app.ui.dialog.NotificationReadyTask;
import h.c0.e.contacts.DialerPreferences;

public final class UserReadyOkListener implements DialogInterface.OnClickListener {
    public final AlertDialogActivity activity;

    public UserReadyOkListener(AlertDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (activity.userReady) {
            DialerPreferences.putBoolean3("USER_READY_FOR_NOTIFICATION", false);
            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting
            // on the default serial executor; it is passed no arguments.
            new NotificationReadyTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

            dialog.dismiss();
        }

        // Runs in both branches. A repeat dismiss after the one above has no further effect.
        dialog.dismiss();
        activity.finish();
    }
}
