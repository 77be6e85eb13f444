/*
 * Turns the JSON reply of the user-groups request into Contact objects and reports them through a
 * ContactListCallback. When status is true and data holds a userList, each user entry becomes a
 * Contact, and its thumbnail and name are also cached by SIP user. When status is true, the
 * timestamp given at construction is stored so the next FetchUserGroupsTask can build its
 * lastSyncTime from it. A failed request reports an exception with a null list.
 */
package app.contactsync;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;

import h.c0.e.contacts.ContactCache;
import h.c0.e.contacts.UserSession;
import app.network.auth.JsonResponseCallback;
import app.util.text.TextHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactSyncResponseHandler implements JsonResponseCallback {
    public final ContactListCallback callback;
    /**
     * Time taken by FetchUserGroupsTask just before it sent the request.
     */
    public final long timestamp;

    public ContactSyncResponseHandler(ContactSyncManager contactSyncManager, long syncTime, ContactListCallback contactListCallback) {
        this.timestamp = syncTime;
        this.callback = contactListCallback;
    }

    @Override
    public void onJSONResponseFailed(String message) {
        System.out.println("ContactSyncApi : Response :" + message);
        // The message is only printed, and the exception passed on carries no text.
        callback.onResult(new Exception(), null);
    }

    @Override
    public void onJSONResponseSuccess(JSONObject jsonObject) throws JSONException {
        System.out.println(TextHelper.newBuilderWithString("ContactSyncApi : Response :").append(jsonObject.toString()).toString());
        // Stays empty when status is false, data or userList is missing, or no entry qualifies,
        // and the callback still gets it with a null exception.
        ArrayList<Contact> user_generated_contacts = new ArrayList<>();
        if (jsonObject.getBoolean("status") && jsonObject.has("data")) {
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray userList = null;
            if (data.has("userList")) {
                userList = data.getJSONArray("userList");
            }
            JSONArray groupList = null;
            if (data.has("groupList")) {
                groupList = data.getJSONArray("groupList");
            }
            if (userList != null) {
                if (userList.length() > 0) {
                    for (int i = 0; i < userList.length(); i++) {
                        String accountId;
                        String thumbnailUrl;
                        String sipUser = null;
                        // The cast throws ClassCastException if an element of userList is not a
                        // JSON object.
                        JSONObject user = (JSONObject) userList.get(i);
                        String name = user.has("name") ? user.getString("name") : null;
                        if (user.has("accountID")) {
                            accountId = user.getString("accountID");
                        } else {
                            accountId = null;
                        }
                        if (user.has("thumbnailUrl")) {
                            thumbnailUrl = user.getString("thumbnailUrl");
                        } else {
                            thumbnailUrl = null;
                        }
                        if (user.has("sipUser")) {
                            sipUser = user.getString("sipUser");
                        }
                        String email = user.has("emailID") ? user.getString("emailID") : null;
                        // Only entries with non-empty name, accountID and sipUser are kept. For
                        // example, a user with a name and accountID but no sipUser is skipped,
                        // while a missing email or thumbnail just leaves that field null.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(sipUser)) {
                            Contact contact = new Contact();
                            contact.name = name;
                            // The SIP user serves as both the raw and the processed number, and
                            // the account ID serves as both lookup key and contact id.
                            contact.number = sipUser;
                            contact.processedNumber = sipUser;
                            contact.lookupKey = accountId;
                            contact.contactId = accountId;
                            contact.email = email;
                            contact.photoUri = thumbnailUrl;
                            // Both caches are keyed by SIP user, so a later entry with the same
                            // sipUser overwrites the values of an earlier one.
                            ContactCache.photoUrls.put(sipUser, thumbnailUrl);
                            ContactCache.names.put(sipUser, name);

                            user_generated_contacts.add(contact);
                        }
                    }
                }
            }
        }
        // Saved only after the body has been read without error and status is true.
        if (jsonObject.getBoolean("status")) {
            // FetchUserGroupsTask reads this key on the next sync and subtracts ten minutes from
            // it.
            UserSession.putLong("last_contact_sync_time", timestamp);
        }
        callback.onResult(null, user_generated_contacts);
    }
}
