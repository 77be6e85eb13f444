/*
 * Dialog button handler that starts a ClearChatTask for its number on the Executor, passing the
 * dialog so the task can dismiss it afterwards.
 */
package app.contact.details;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

public final class ClearChatOnClickListener implements DialogInterface.OnClickListener {
    public final String number;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Executor.ex(new ClearChatTask(number, dialogInterface));
    }

    public ClearChatOnClickListener(String str) {
        this.number = str;
    }
}
