/*
 * Handles the reply to the send-OTP request made from the OTP screen. On a true status it stores a
 * new LoginData for the email on the shared navigator, copying accountID when the reply's data has
 * one, then swaps the email form for the OTP form and focuses the code field. A false status shows
 * a no-user-found snackbar and a transport failure shows a generic error. Both failure paths hide
 * the progress bar and re-enable the send button.
 */
package app.login.reset;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;

import app.login.LoginData;
import app.login.LoginFlowNavigator;
import app.network.auth.JsonResponseCallback;
import app.dialer.ui.DialerConstants;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpSendListener implements JsonResponseCallback {
    public final OtpVerificationFragment fragment;
    /**
     * This is the email that was sent to the server, so the stored login data matches the request
     * and not whatever the field holds when the reply arrives.
     */
    public final String email;

    public OtpSendListener(OtpVerificationFragment otpVerificationFragment, String email) {
        this.fragment = otpVerificationFragment;
        this.email = email;
    }

    @Override
    public void onJSONResponseSuccess(JSONObject response) throws JSONException {
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        String logMessage = "sendOTPViaEmail->onJSONResponseSuccess-> " + response;
        int index = DialerConstants.DEFAULT_INDEX;
        if (response.getBoolean("status")) {
            // getJSONObject throws when data is absent, so a true status without a data object
            // ends in JSONException instead of a screen change.
            JSONObject data = response.getJSONObject("data");
            LoginData loginData = new LoginData(this.email);
            if (data.has("parentAccountID")) {
                String parentAccountId = data.getString("parentAccountID");
            }
            if (data.has("accountID")) {
                String accountId = data.getString("accountID");
                // ChangePasswordListener later reads this account ID when it sends its follow-up
                // request.
                loginData.accountId = accountId;
            }
            LoginFlowNavigator navigator = LoginFlowNavigator.instance;
            // This replaces any earlier login data, so sending again with another address
            // overwrites the first account.
            navigator.loginData = loginData;
            String description = response.getString("description");
            OtpVerificationFragment otpVerificationFragment = this.fragment;
            otpVerificationFragment.getBinding().otpFormLayout.setVisibility(View.VISIBLE);
            otpVerificationFragment.getBinding().emailFormLayout.setVisibility(View.GONE);
            otpVerificationFragment.getBinding().otpInput.requestFocus();
            // Returning here skips the failure handling below, which would re-enable the send
            // button and show the no-user snackbar.
            return;
        }
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        fragment.getBinding().sendOtpButton.setEnabled(true);
        String message = fragment.getString(R.string.sorry_we_cannot_find_any_user);
        Snackbar snackbar = Snackbar.make(fragment.getBinding().getRoot(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void onJSONResponseFailed(String error) {
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        fragment.getBinding().sendOtpButton.setEnabled(true);
        String message = fragment.getString(R.string.something_wrong);
        Snackbar snackbar = Snackbar.make(fragment.getBinding().getRoot(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
