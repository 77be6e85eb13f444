/*
 * Handles the confirm button of a delete-group dialog by passing a DeleteGroupMessagesTask for the
 * held activity to Executor.ex, then finishing that activity.
 */
package chat.group.dialogs;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class DeleteGroupConfirmListener implements DialogInterface.OnClickListener {
    public final GroupDetailsActivity activity;

    public DeleteGroupConfirmListener(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Executor.ex(new DeleteGroupMessagesTask(activity));
        // The task gets the activity before finish() is called. The dialog is not dismissed here.
        activity.finish();
    }
}
