package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import h.c0.e.contacts.DialerPreferences;

/**
 * Click listener that disables the USER_READY_FOR_NOTIFICATION flag, then
 * runs a NotificationReadyTask in the background and dismisses the dialog.
 */
public final class NotificationConsentListener implements DialogInterface.OnClickListener {

    public final Context context;

    public NotificationConsentListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before the task starts, so the flag is already false whenever the task runs.
        DialerPreferences.putBoolean3("USER_READY_FOR_NOTIFICATION", false);
        // Runs on the shared thread pool rather than the serial default AsyncTask executor.
        new NotificationReadyTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        dialog.dismiss();
    }
}
