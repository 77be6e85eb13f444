/*
 * Receives the result of the nonce request made when a delete is confirmed. On success it builds
 * the delete request and sends it through ApiClient, with a DeleteResponseCallback to handle the
 * answer. On failure it logs the error and lets the DeleteFailureCallback show a toast and close
 * the dialog.
 */
package app.voicemail;

import app.fileapi.transfer.ApiClient;
import app.callback.result.ResultCallback;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;

import java.util.HashMap;

public
class DeleteNonceCallback implements ResultCallback
{
    public final VoiceMailApi api;
    public final VoiceMailApi.Callback callback;
    public final String voiceMailId;


    @Override
    public
    void onFailed(String s)
    {
        // The cast means this chain only works with a DeleteFailureCallback; any other
        // VoiceMailApi.Callback would throw ClassCastException here.
        VoiceMailApi.logger.logInfo("got nonce failed s= " + s);
        ((DeleteFailureCallback)callback).showDeleteFailure(s);
    }


    @Override
    public
    void onSuccess(String s)
    {
        VoiceMailApi.logger.logInfo("got nonce success = " + s);
        // the nonce from the server is used to sign the actual delete request
        HashMap<String, String> map = new HashMap<>();
        map.put("user", UserSession.getUsername());
        map.put("nonce", s);
        // Filled from AppUtils.md5OfJoined over the nonce, the username and the password, in that
        // order. The same nonce is also sent on its own in the nonce field.
        map.put("password", AppUtils.md5OfJoined(s, UserSession.getUsername(), UserSession.getPassword()));
        map.put("requestType", "deleteVoiceMail");
        map.put("voiceMailID", voiceMailId);
        ApiClient.getInstance().sendRequest("api/v2/voiceMailHandler.jsp?", map, new DeleteResponseCallback(api, callback), false);
    }

    public DeleteNonceCallback(VoiceMailApi api, String voiceMailId,
                        VoiceMailApi.Callback callback)
    {
        this.api = api;
        this.voiceMailId = voiceMailId;
        this.callback = callback;
    }
}
