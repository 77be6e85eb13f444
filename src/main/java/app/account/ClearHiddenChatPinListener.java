/*
 * Dialog button handler that removes the hidden-chat pin. It stores an empty pin string, passes
 * deletion of all hidden chat members to the executor, refreshes the settings screen's hidden-chat
 * state, and then dismisses the dialog.
 */
package app.account;

import android.content.DialogInterface;

import h.c0.e.contacts.UserSession;
import com.elvalio.itelmobiledialer.account.ChatSettingsActivity;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

public final class ClearHiddenChatPinListener implements DialogInterface.OnClickListener {
    public final ChatSettingsActivity.PinCallback pinCallback;

    public ClearHiddenChatPinListener(ChatSettingsActivity.PinCallback pinCallback) {
        this.pinCallback = pinCallback;
    }

    public final void onClick(DialogInterface dialog, int it) {
        UserSession.putString("hiddenChatPin", "");
        Executor.ex(DeleteHiddenChatMembersTask.INSTANCE);
        pinCallback.activity.refreshHiddenChatState();
        dialog.dismiss();
    }

}
