/*
 * Holds the shared state for balance-transfer requests: a lazily created instance, a params map
 * reused by every request, a logger, and a parser that turns a server reply into text for the
 * user.
 */
package app.balancetransfer.api;

import com.kloudtalk.app.R;

import app.chat.message.util.ChatMessageUtils;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.TagLogger;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceTransferApi {
    /**
     * Never cleared; TransferClickListener writes user and type into it before each send.
     */
    public static final HashMap<String, String> params = new HashMap<String, String>();
    public static final TagLogger log = new TagLogger("BalanceTransferApi");
    /**
     * Read once when the class loads. A transfer sends the user signed in at the time instead.
     */
    public static final String userId = UserSession.getCurrentUserId();
    public static volatile BalanceTransferApi instance;

    /**
     * Returns failureReason when present; otherwise a status of "118" gives the successful string
     * and any other status the failed string. Text that is not JSON, or JSON with neither key,
     * comes back unchanged, so "timeout" stays "timeout".
     */
    public static String parseResponse(BalanceTransferApi api, String response) {
        Objects.requireNonNull(api);
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("failureReason")) {
                return object.getString("failureReason");
            } else if (object.has("status")) {
                if ("118".equals(object.getString("status"))) {
                    return ChatMessageUtils.getResourceString(R.string.successful);
                } else {
                    return ChatMessageUtils.getResourceString(R.string.failed);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
