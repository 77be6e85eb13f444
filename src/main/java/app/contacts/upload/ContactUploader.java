package app.contacts.upload;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.dialer.ui.AppContextHolder;
import app.dialer.ui.AppUtils;
import app.dialer.ui.LogSettings;
import app.network.auth.JsonResponseCallback;
import app.util.text.TextHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactUploader {
    public volatile String nonce;

    public String username, password;

    public ContactUploader(String username, String password) {
        this.username = username;
        this.password = password;
        this.nonce = "";
    }

    public void uploadContacts(JSONArray contacts, final JsonResponseCallback callback) {
        try {
            StringBuilder url = new StringBuilder().append(SIPProvider.getInstance().billingUrl);
            url.append("/api/v2/uploadContact.jsp");

            int logLevel = LogSettings.level;

            JSONObject jsondata = new JSONObject();

            jsondata.put("user", username);

            String login_password = AppUtils.md5OfJoined(nonce, username, password);

            jsondata.put("password", login_password);
            jsondata.put("nonce", nonce);

            // contacts are only sent once a nonce is known
            if (!TextUtils.isEmpty(nonce)) {
                jsondata.put("contacts", contacts);
                contacts.length();
            }

            enqueue(new JsonObjectRequest(1, url.toString(), jsondata,
                new UploadResponseListener(this, contacts, callback),
                new UploadErrorListener(callback)) {
                @Override
                public Map<String, String> getHeaders() {
                    return TextHelper.createSingleMap("Content-Type", "application/json");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void enqueue(final Request req) {
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Context context = AppContextHolder.getInstance().context;
        app.network.auth.RequestQueueManager.getInstance(context).add(req);
    }
}
