/*
 * Handles the server's reply to the contact-number verification request. On success it queues the
 * repository update that marks the number verified, logs it, and closes the verification screen.
 * On failure it does nothing, so the screen stays open.
 */
package app.account;

import app.network.auth.JsonResponseCallback;
import com.elvalio.itelmobiledialer.account.KloudTalkNumberVerificationActivity;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.util.AppLogger;

import org.json.JSONObject;

public final class VerifyContactNumberCallback implements JsonResponseCallback {
    public final KloudTalkNumberVerificationActivity activity;

    public VerifyContactNumberCallback(KloudTalkNumberVerificationActivity activity) {
        this.activity = activity;
    }

    public void onJSONResponseFailed(String message) {
    }

    public void onJSONResponseSuccess(JSONObject response) {
        Executor.ex(new MarkNumberVerifiedTask(activity));

        AppLogger.info("Number verified");
        this.activity.finish();
    }
}
