/*
 * Handles the server's reply to a password change request from the reset screen. On a true status
 * it builds a second JSON request with the account ID from the shared login data and a
 * change-password flag. It sends that request with the stored auth token through the asynchronous
 * HTTP builder and hands the result to a ResetRequestCallback bound to the same fragment. On a
 * false status or a transport failure it puts the form back: it hides the progress bar, re-enables
 * the reset button and shows a generic error snackbar.
 */
package app.login.reset;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.service.DialerService;

import h.c0.e.contacts.UserSession;
import app.login.LoginFlowNavigator;
import app.network.auth.ApiClient;
import app.network.auth.JsonResponseCallback;
import app.dialer.ui.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangePasswordListener implements JsonResponseCallback {
    public final ResetPasswordFragment fragment;

    public ChangePasswordListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJSONResponseSuccess(JSONObject response) throws JSONException {
        // getBoolean throws JSONException when status is missing or not a boolean, so such a reply
        // takes neither branch and the exception passes to the caller.
        if (response.getBoolean("status")) {
            ResetPasswordFragment resetPasswordFragment = fragment;
            int state = ResetPasswordFragment.INITIAL_STATE;
            JsonObject body = new JsonObject();
            // In this package, OtpSendListener stores the login data on the navigator after a
            // successful OTP send, and it sets accountId only when that reply carried one.
            body.addProperty("accountID", LoginFlowNavigator.instance.getLoginData().accountId);
            body.addProperty("changePassword", "yes");
            try {
                Context context = AppContextHolder.getInstance().context;
            } catch (Exception e) {
                e.printStackTrace();
            }
            com.koushikdutta.ion.builder.LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> loadBuilder = com.koushikdutta.ion.Ion.with(AppContextHolder.getInstance().context);
            String url = ApiClient.getBaseUrl() + "kloudtalk/api/addSignupRoom";
            com.koushikdutta.ion.builder.Builders.Any.B request = loadBuilder.load("GET", url);
            request.addHeader("x-auth-token", UserSession.getAuthToken());
            request.setJsonObjectBody(body);
            com.koushikdutta.ion.future.ResponseFuture<JsonObject> future = request.asJsonObject();
            // The form is not reset on this path, so the progress bar and the disabled button stay
            // as they are until the callback runs.
            ResetRequestCallback callback = new ResetRequestCallback(resetPasswordFragment);
            ((com.koushikdutta.async.future.SimpleFuture) future).setCallback(callback);
        } else {
            // Re-enabling the button lets the user submit again after the server rejects the
            // request.
            fragment.getBinding().progressBar.setVisibility(View.GONE);
            fragment.getBinding().resetPasswordButton.setEnabled(true);
            String message = fragment.getString(R.string.something_wrong);
            Snackbar snackbar = Snackbar.make(fragment.getBinding().getRoot(), message, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }


    @Override
    public void onJSONResponseFailed(String error) {
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        fragment.getBinding().resetPasswordButton.setEnabled(true);
        String message = fragment.getString(R.string.something_wrong);
        Snackbar snackbar = Snackbar.make(fragment.getBinding().getRoot(), message, Snackbar.LENGTH_LONG);
        snackbar.show();

    }
}
