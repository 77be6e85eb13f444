/*
 * Handles a tap on a row's delete control by showing a confirmation dialog on the list activity.
 * The positive button hands the row holder and voicemail id to ConfirmDeleteListener, which starts
 * the server delete. The negative button only closes the dialog.
 */
package app.voicemail;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class DeleteClickListener implements View.OnClickListener
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;
    public final String voiceMailId;


    @Override
    public final
    void onClick(View view)
    {
        // The dialog is built on the adapter's activity because the listener holds no context of
        // its own.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(holder.adapter.activity);
        builder.setMessage(R.string.are_you_sure_you_want_to_delete_this_voicemail);
        builder.setPositiveButton(R.string.delete, new ConfirmDeleteListener(holder, voiceMailId));
        builder.setNegativeButton(holder.adapter.activity.getString(R.string.cancel), new DismissDialogListener(holder));
        builder.create().show();
    }

    public DeleteClickListener(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder, String voiceMailId)
    {
        this.holder = holder;
        this.voiceMailId = voiceMailId;
    }
}
