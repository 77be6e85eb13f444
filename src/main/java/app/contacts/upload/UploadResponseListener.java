package app.contacts.upload;

import app.dialer.ui.LogSettings;
import app.network.auth.JsonResponseCallback;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadResponseListener implements Response.Listener {
    public final ContactUploader owner;
    public final JSONArray contacts;
    public final JsonResponseCallback callback;

    public UploadResponseListener(
      final ContactUploader owner,
      final JSONArray contacts,
      final JsonResponseCallback callback
    ) {
        this.owner = owner;
        this.contacts = contacts;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {

        final JSONObject o = (JSONObject) response;

        try {
            o.toString(2);
            int logLevel = LogSettings.level;

            // a nonce in the reply means the upload has to be repeated with it
            if (o.has("nonce")) {
                owner.nonce = o.getString("nonce");
                owner.uploadContacts(contacts, callback);
            }
            else {
                callback.onJSONResponseSuccess(o);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
