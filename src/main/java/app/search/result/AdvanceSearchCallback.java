/*
 * Turns a ResultCallback outcome into exactly one AdvanceSearchListener call. A failure becomes an
 * Exception with a null result, and a success string is parsed by Gson into an AdvanceSearchResult
 * that is passed with a null exception.
 */
package app.search.result;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kloudtalk.app.R;

import app.chat.message.util.ChatMessageUtils;
import app.callback.result.ResultCallback;

import java.lang.reflect.Type;

public class AdvanceSearchCallback implements ResultCallback {
    public final AdvanceSearchListener listener;

    public AdvanceSearchCallback(AdvanceSearchManager apiClient,
                                      AdvanceSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(String error) {
        // With no error text from the caller, the listener gets the localized no-response message
        // instead.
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
            // A parse error is caught and passed to the listener, and the early return stops the
            // success call from following it. For a null input string Gson returns null, which
            // reaches the listener as a null result with no exception.
            response = new Gson().fromJson(result, type);
        } catch (Exception exc) {
            exc.printStackTrace();
            listener.onResult(exc, null);
            return;
        }
        listener.onResult(null, response);
    }
}
