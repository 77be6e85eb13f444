package chat.messageops;

import android.app.Activity;
import android.content.DialogInterface;

import app.chat.media.AppUtils;
import app.chat.message.util.ChatMessageUtils;

import com.kloudtalk.app.R;

/**
 * Asks for a second confirmation. The yes-button text is paired with DeleteMessagesClickListener,
 * and the no-button text with CancelClickListener.
 */
public final class ConfirmDeleteAllListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ConfirmDeleteAllListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        d.b.k.h_2.a builder = AppUtils.createDialogBuilder(this.activity);
        builder.m(ChatMessageUtils.getResourceString(R.string.delete_message));
        builder.e(ChatMessageUtils.getResourceString(R.string.aryYouSureToDeleteSelectedMessagesForAll));
        // Confirming runs the deletion. Declining also clears the selection.
        builder.k(ChatMessageUtils.getResourceString(R.string.yes_button), DeleteMessagesClickListener.instance);
        builder.g(ChatMessageUtils.getResourceString(R.string.no_button), CancelClickListener.instance);
        builder.a().show();
    }
}
