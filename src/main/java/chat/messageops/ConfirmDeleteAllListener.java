/*
 * Dialog button handler that opens a second dialog to confirm deleting the selected messages for
 * everyone.
 */
package chat.messageops;

import android.app.Activity;
import android.content.DialogInterface;

import app.chat.media.AppUtils;
import app.chat.message.util.ChatMessageUtils;

import com.kloudtalk.app.R;

public final class ConfirmDeleteAllListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ConfirmDeleteAllListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The confirming dialog is built on the activity given at construction; its yes button
        // hands off to DeleteMessagesClickListener, which does the deletion, and its no button to
        // CancelClickListener, which clears the selection.
        androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(this.activity);
        builder.setTitle(ChatMessageUtils.getResourceString(R.string.delete_message));
        builder.setMessage(ChatMessageUtils.getResourceString(R.string.aryYouSureToDeleteSelectedMessagesForAll));
        builder.setPositiveButton(ChatMessageUtils.getResourceString(R.string.yes_button), DeleteMessagesClickListener.instance);
        builder.setNegativeButton(ChatMessageUtils.getResourceString(R.string.no_button), CancelClickListener.instance);
        builder.create().show();
    }
}
