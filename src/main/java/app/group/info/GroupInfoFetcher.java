/*
 * Asks the server for a group's details by posting a "groupInfo" action for the given id, with the
 * user's number as sessionId, and passes the outcome to a GroupInfoCallback. A successful reply is
 * parsed by Gson into GroupInfo. Parse errors and transport failures both reach the callback as an
 * Exception with null info. Callers get the shared instance from getInstance.
 */
package app.group.info;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kloudtalk.app.R;

import app.callback.result.ResultCallback;
import app.chat.message.util.ChatMessageUtils;
import h.c0.e.contacts.UserSession;
import app.fileapi.transfer.ApiClient;

import java.lang.reflect.Type;

public class GroupInfoFetcher {

    public static volatile GroupInfoFetcher instance;

    // result unused; the call is made when this class is initialised
    static {
        UserSession.getUserNumber();
    }

    public static GroupInfoFetcher getInstance() {
        if (instance == null) {
            synchronized (GroupInfoFetcher.class) {
                if (instance == null) {
                    // Double-checked locking: the second null test inside the lock stops two
                    // threads from both creating an instance, and the volatile field makes sure
                    // other threads see a fully built object.
                    instance = new GroupInfoFetcher();
                }
            }
        }
        return instance;
    }

    public void fetchGroupInfo(String muid, final GroupInfoCallback callback) {
        GroupInfoRequest.GroupInfoRequestParams groupInfoRequestParams = new GroupInfoRequest.GroupInfoRequestParams();
        groupInfoRequestParams.number = muid;
        groupInfoRequestParams.sessionId = UserSession.getUserNumber();
        groupInfoRequestParams.action = "groupInfo";

        GroupInfoRequest groupInfoRequest = new GroupInfoRequest(groupInfoRequestParams);

        ApiClient.getInstance().post("/api/v2/groupInfo.jsp", groupInfoRequest, null, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                GroupInfo groupInfo;
                try {
                    Type type = new TypeToken<GroupInfo>() {}.getType();
                    Gson gson = new Gson();
                    // Gson returns null for an empty response, so the callback can receive null
                    // info together with a null exception.
                    groupInfo = gson.fromJson(response, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(e, null);
                    return;
                }
                callback.onResult(null, groupInfo);
            }

            @Override
            public void onFailed(String errorMessage) {
                if (errorMessage == null) {
                    // A null error message is replaced by the string resource for "no response
                    // from server".
                    callback.onResult(new Exception(ChatMessageUtils.getResourceString(R.string.noResponseFromServer)), null);
                } else {
                    callback.onResult(new Exception(errorMessage), null);
                }
            }
        });

    }
}
