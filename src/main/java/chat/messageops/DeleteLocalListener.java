/*
 * Dialog button handler that forwards to MessageSelection.showDeleteDialog with the activity it
 * was built with.
 */
package chat.messageops;

import android.app.Activity;
import android.content.DialogInterface;

public final class DeleteLocalListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DeleteLocalListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MessageSelection.showDeleteDialog(this.activity);
    }
}
