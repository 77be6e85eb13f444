package app.contacts.upload;

import app.network.auth.JsonResponseCallback;
import app.util.SdkLogger;
import app.util.text.TextHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactUploadCallback implements JsonResponseCallback {

    public final JSONArray contacts;
    public final ContactUploadThread owner;

    public ContactUploadCallback(final ContactUploadThread owner, final JSONArray contacts) {
        this.owner = owner;
        this.contacts = contacts;
    }

    @Override
    public void onJSONResponseSuccess(JSONObject response) {

        SdkLogger.logInfo(owner.getName(), TextHelper.newBuilderWithString("Removing Contact after successful upload : ").append(contacts.toString()).toString());

        owner.pendingBatches.remove(contacts);
    }

    @Override
    public void onJSONResponseFailed(String error) {

    }

}
