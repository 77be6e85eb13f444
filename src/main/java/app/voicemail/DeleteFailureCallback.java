/*
 * Carries the row holder, the voicemail id and the confirmation dialog through the delete request
 * chain. The nonce and response callbacks cast their callback to this type to read the id and
 * dialog, and call showDeleteFailure on any error.
 */
package app.voicemail;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public
class DeleteFailureCallback implements VoiceMailApi.Callback
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder adapterHolder;
    public final DialogInterface dialog;
    public final String voiceMailId;


    public DeleteFailureCallback(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder, String voiceMailId, DialogInterface dialog)
    {
        this.adapterHolder = holder;
        this.voiceMailId = voiceMailId;
        this.dialog = dialog;
    }


    /**
     * The detail text is not shown; the user always sees the same fixed message, and then the
     * dialog closes.
     */
    public
    void showDeleteFailure(String detail)
    {
        Toast.makeText(adapterHolder.adapter.activity, "Deletion attempt failed. Please try again later", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
