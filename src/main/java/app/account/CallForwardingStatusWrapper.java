/*
 * Wraps a result callback and resolves both of its methods by parsing the body as JSON. An
 * error_code of "0" writes the fixed value 4 to the forwarding-state preference and then forwards
 * the raw body to onSuccess. Any other code, or a missing one, passes error_message to onFailed.
 * Delegate calls are posted through Gui.get().run.
 */
package app.account;

import app.callback.result.ResultCallback;
import app.prefs.AccountPrefs;
import com.elvalio.itelmobiledialer.appDatabase.Gui;

import org.json.JSONObject;

public class CallForwardingStatusWrapper implements ResultCallback {
    public final ResultCallback delegate;

    public CallForwardingStatusWrapper(ResultCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onFailed(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String error_message;

            error_message = jsonObject.has("error_message") ? jsonObject.getString("error_message") : null;

            String error_code = jsonObject.has("error_code") ? jsonObject.getString("error_code") : null;

            if ("0".equals(error_code)) {

                // This write comes before the delegate is posted, so onSuccess already sees the
                // stored 4.
                AccountPrefs.putInt("gsm_forwarding_status_state_key", 4);

                Gui.get().run(() -> {
                    delegate.onSuccess(result);

                });
            } else {
                Gui.get().run(() -> delegate.onFailed(error_message));
            }

        } catch (Exception e) {
            // Malformed JSON lands here. FailureNotifier passes e.toString() to onFailed, so the
            // caller gets the exception text and not a server message.
            Gui.get().run(new FailureNotifier(delegate, e));
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String error_message;

            error_message = jsonObject.has("error_message") ? jsonObject.getString("error_message") : null;

            String error_code = jsonObject.has("error_code") ? jsonObject.getString("error_code") : null;

            if ("0".equals(error_code)) {

                AccountPrefs.putInt("gsm_forwarding_status_state_key", 4);

                Gui.get().run(() -> {
                    delegate.onSuccess(result);

                });
            } else {
                Gui.get().run(() -> delegate.onFailed(error_message));
            }

        } catch (Exception e) {
            Gui.get().run(new ForwardingFailureNotifierTask(delegate, e));
        }
    }
}
