/*
 * Handles the reply to OTP verification. It always hides the progress bar and re-enables the
 * verify button first. Then a true status with a data field asks the shared navigator to show the
 * set-new-password page. A false status shows an OTP-mismatch snackbar, and a transport failure
 * shows a generic error.
 */
package app.login.reset;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.login.LoginEvent;

import app.login.LoginFlowNavigator;
import app.network.auth.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpVerifyListener implements JsonResponseCallback {
    public final OtpVerificationFragment fragment;

    public OtpVerifyListener(OtpVerificationFragment otpVerificationFragment) {
        this.fragment = otpVerificationFragment;
    }

    @Override
    public void onJSONResponseSuccess(JSONObject response) throws JSONException {
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        fragment.getBinding().verifyOtpButton.setEnabled(true);
        // If status is missing or not a boolean, JSONException reaches the caller after the
        // progress bar and button have already been restored.
        if (response.getBoolean("status")) {
            // A true status without data does nothing more, so the user stays on the OTP form with
            // the button enabled.
            if (response.has("data")) {
                LoginFlowNavigator.instance.showScreen(LoginEvent.SHOW_SET_NEW_PASSWORD_PAGE);
            }
        } else {
            fragment.getBinding().progressBar.setVisibility(View.GONE);
            fragment.getBinding().verifyOtpButton.setEnabled(true);
            String message = fragment.getString(R.string.otp_not_match);
            Snackbar snackbar = Snackbar.make(fragment.getBinding().getRoot(), message, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public void onJSONResponseFailed(String error) {
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        fragment.getBinding().verifyOtpButton.setEnabled(true);
        String message = fragment.getString(R.string.something_wrong);
        Snackbar snackbar = Snackbar.make(fragment.getBinding().getRoot(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
