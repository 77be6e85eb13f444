/*
 * Handles outcomes the same way as AdvanceSearchCallback. A failure goes to the listener as an
 * Exception, with a localized default when there is no error text, and a success string is parsed
 * by Gson into an AdvanceSearchResult. Each outcome produces one listener call.
 */
package app.search.result;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kloudtalk.app.R;

import app.chat.message.util.ChatMessageUtils;
import app.callback.result.ResultCallback;

import java.lang.reflect.Type;

public class AdvanceSearchRetryCallback implements ResultCallback {
    public final AdvanceSearchListener listener;

    public AdvanceSearchRetryCallback(AdvanceSearchManager apiClient,
                                 AdvanceSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(String error) {
        // A null error is replaced by the localized no-response message before it reaches the
        // listener.
        if (error == null) {
            listener.onResult(new Exception(ChatMessageUtils.getResourceString(R.string.noResponseFromServer)), null);
        } else {
            listener.onResult(new Exception(error), null);
        }
    }

    @Override
    public void onSuccess(String result) {
        AdvanceSearchResult response;
        try {
            Type type = new TypeToken<AdvanceSearchResult>() {
            }.getType();
            // A parse error goes to the listener, and the return skips the success call. A null
            // input string yields a null result with no exception.
            response = new Gson().fromJson(result, type);
        } catch (Exception exc) {
            exc.printStackTrace();
            listener.onResult(exc, null);
            return;
        }
        listener.onResult(null, response);
    }
}
