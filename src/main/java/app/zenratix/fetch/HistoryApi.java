/*
 * Builds and sends one history request to the "api/v2/ZenraTix.jsp" endpoint through ApiClient.
 * One map carries the upper time bound, an adjusted current time, the peer, the group and the user
 * name. A second map carries the user name and password.
 */
package app.zenratix.fetch;

import app.callback.result.ResultCallback;
import h.c0.e.contacts.UserSession;
import app.fileapi.transfer.ApiClient;

import java.util.HashMap;

public final class HistoryApi {

    public static final void sendHistoryRequest(String username, long maxTime, String toUser, String groupID,
            ResultCallback resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("toTime", String.valueOf(maxTime));
        long timeNow = System.currentTimeMillis();
        // The device clock is shifted by the session's time offset; for example, an offset of
        // -2000 and a clock of 1000000 send 998000.
        params.put("currentTime", String.valueOf(UserSession.getTimeOffset() + timeNow));
        params.put("toUser", toUser);
        params.put("groupID", groupID);
        params.put("user", UserSession.getUserName());
        params.put("username", UserSession.getUserName());

        HashMap<String, String> authParams = new HashMap<>();
        authParams.put("user", UserSession.getUserName());
        authParams.put("username", UserSession.getUserName());
        authParams.put("password", UserSession.getUserPassword());

        // Nothing is returned; the outcome reaches the caller only through resultCallback.
        ApiClient.getInstance().sendRequest(
                "api/v2/ZenraTix.jsp",
                params,
                authParams,
                resultCallback,
                false
        );
    }
}
