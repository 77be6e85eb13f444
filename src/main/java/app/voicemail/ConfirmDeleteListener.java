/*
 * Runs when the user confirms deleting a voicemail. It stops playback in that row, makes sure the
 * shared VoiceMailApi exists, and starts a two-step server exchange. The nonce result goes to a
 * DeleteNonceCallback, which sends the delete itself. Any failure along the way ends in
 * DeleteFailureCallback, which shows a toast and closes the dialog.
 */
package app.voicemail;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

import app.fileapi.transfer.ApiClient;
import app.fileapi.transfer.NonceFetcher;
import h.c0.e.contacts.UserSession;

import java.util.HashMap;

public final
class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;
    public final String voiceMailId;

    @Override
    public final
    void onClick(DialogInterface dialogInterface, int whichButton)
    {
        holder.stopMediaPlayer();
        // Double-checked creation of the shared instance. The field is volatile, and the second
        // check inside the lock keeps two threads from each creating one.
        if(VoiceMailApi.instance == null)
        {
            synchronized (VoiceMailApi.class)
            {
                if(VoiceMailApi.instance == null)
                {
                    VoiceMailApi.instance = new VoiceMailApi();
                }
            }
        }
        VoiceMailApi api = VoiceMailApi.instance;
        DeleteFailureCallback callback = new DeleteFailureCallback(holder, voiceMailId, dialogInterface);
        // the client is created before its base URL is read
        ApiClient.getInstance();
        // asks the server for a nonce first; the delete request follows in DeleteNonceCallback
        HashMap<String, String> map = new HashMap<>();
        map.put("user", UserSession.getUsername());
        map.put("nonce", "");
        map.put("requestType", "deleteVoiceMail");
        DeleteNonceCallback nonceCallback = new DeleteNonceCallback(api, voiceMailId, callback);
        // A null nonce is routed to onFailed, so the failure toast shows and the dialog closes
        // without a delete request being sent.
        NonceFetcher.fetchNonce(ApiClient.baseUrl + "api/v2/voiceMailHandler.jsp?", map, null, nonce -> {
            if (nonce != null) {
                nonceCallback.onSuccess(nonce);
            } else {
                nonceCallback.onFailed("no nonce");
            }
        });
    }

    public ConfirmDeleteListener(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder, String voiceMailId)
    {
        this.holder = holder;
        this.voiceMailId = voiceMailId;
    }
}
