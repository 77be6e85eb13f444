/*
 * Handles the confirm button of a clear-history dialog by passing a ClearGroupChatTask for the
 * held activity to Executor.ex, then dismisses the dialog.
 */
package chat.group.dialogs;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The activity is passed on unchanged to the clear task, which gets everything it needs from
     * it.
     */
    public final GroupDetailsActivity activity;

    public ClearHistoryConfirmListener(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Executor.ex(new ClearGroupChatTask(activity));
        dialogInterface.dismiss();
    }
}
