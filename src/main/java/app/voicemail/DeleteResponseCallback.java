/*
 * Handles the server's answer to the delete request. On failure it shows the toast through
 * DeleteFailureCallback. On success it queues removal of the local voicemail row on Executor and
 * closes the confirmation dialog.
 */
package app.voicemail;

import app.callback.result.ResultCallback;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

public
class DeleteResponseCallback implements ResultCallback
{
    public final VoiceMailApi.Callback callback;


    public DeleteResponseCallback(VoiceMailApi api, VoiceMailApi.Callback callback)
    {
        this.callback = callback;
    }


    @Override
    public
    void onFailed(String detail)
    {
        VoiceMailApi.logger.logInfo("changePasswordRequestWithNonce onFailed " + detail);
        ((DeleteFailureCallback)callback).showDeleteFailure(detail);
    }


    @Override
    public
    void onSuccess(String response)
    {
        VoiceMailApi.logger.logInfo("sendRequestToChangeVoicemailSettings onSuccess " + response);
        // This class stores no id or dialog of its own, so it reads both from the
        // DeleteFailureCallback it was given.
        DeleteFailureCallback deleteCallback = (DeleteFailureCallback)callback;
        String voiceMailId = deleteCallback.voiceMailId;
        Executor.ex(new DeleteVoiceMailTask(voiceMailId));
        deleteCallback.dialog.dismiss();
    }

}
