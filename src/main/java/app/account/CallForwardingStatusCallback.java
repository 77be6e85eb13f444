/*
 * Wraps a result callback for a call-forwarding status change. Whichever of its two methods is
 * called, the body is parsed as JSON and only error_code decides the outcome. When error_code is
 * the string "0", the requested status is saved to account preferences and the delegate's
 * onSuccess gets the raw body. Any other code, or a missing one, sends error_message to onFailed.
 * Every delegate call is posted through Gui.get().run.
 */
package app.account;

import app.callback.result.ResultCallback;
import app.prefs.AccountPrefs;
import com.elvalio.itelmobiledialer.appDatabase.Gui;

import org.json.JSONObject;

public class CallForwardingStatusCallback implements ResultCallback {
    public final ResultCallback delegate;
    /**
     * This status value is written to preferences only when the reply carries code "0".
     */
    public final int forwardingStatus;

    public CallForwardingStatusCallback(int forwardingStatus, ResultCallback callback) {
        this.forwardingStatus = forwardingStatus;
        this.delegate = callback;
    }

    @Override
    public void onFailed(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String error_message;

            error_message = jsonObject.has("error_message") ? jsonObject.getString("error_message") : null;

            String error_code = jsonObject.has("error_code") ? jsonObject.getString("error_code") : null;

            // A missing error_code stays null, and "0".equals(null) is false, so that reply goes
            // to onFailed with a message that may also be null.
            if ("0".equals(error_code)) {

                // The preference is written before the delegate is posted, so code in onSuccess
                // already sees the new status.
                AccountPrefs.putInt("gsm_forwarding_status_state_key", forwardingStatus);

                Gui.get().run(() -> {
                    delegate.onSuccess(result);

                });
            } else {
                Gui.get().run(() -> delegate.onFailed(error_message));
            }

        } catch (Exception e) {
            Gui.get().run(new ForwardingFailureRunnable(delegate, e));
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

                AccountPrefs.putInt("gsm_forwarding_status_state_key", forwardingStatus);

                Gui.get().run(() -> {
                    delegate.onSuccess(result);

                });
            } else {
                Gui.get().run(() -> delegate.onFailed(error_message));
            }

        } catch (Exception e) {
            // A body that is not valid JSON ends up here, and the exception is handed to the
            // delegate through a posted runnable.
            Gui.get().run(new ForwardingFailureNotifier(delegate, e));
        }
    }
}
