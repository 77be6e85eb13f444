/*
 * Closes the dialog it is attached to. DeleteClickListener uses it as the cancel button of the
 * delete confirmation, so no request is sent.
 */
package app.voicemail;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public
class DismissDialogListener implements DialogInterface.OnClickListener
{
    public DismissDialogListener(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) {}


    @Override
    public
    void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
