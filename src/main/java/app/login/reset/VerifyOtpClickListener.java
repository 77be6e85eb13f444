/*
 * Verifies the reset OTP. Once the code is exactly four characters long and an account id is
 * stored, it locks the button, posts accountID and otp to app/verifyOTP, and hands the reply to
 * OtpVerifyListener. A code of the wrong length shows a validation message, and a missing account
 * id restores the form with an error.
 */
package app.login.reset;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;

import org.json.JSONObject;

import app.login.LoginFlowNavigator;
import app.network.auth.ApiClient;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyOtpClickListener implements View.OnClickListener {
    public final OtpVerificationFragment fragment;

    public VerifyOtpClickListener(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            OtpVerificationFragment this_ = this.fragment;
            int i = OtpVerificationFragment.NO_STATE;
            Intrinsics.checkNotNullParameter(this_, "this$0");
            // Only a length of exactly 4 proceeds; a length of 3 or 5, for example, gets the
            // invalid OTP message.
            if (this_.getBinding().otpInput.getCodeLength() == 4) {
                this_.getBinding().progressBar.setVisibility(View.VISIBLE);
                this_.getBinding().verifyOtpButton.setEnabled(false);
                String code = this_.getBinding().otpInput.getCode();
                Intrinsics.checkNotNullExpressionValue(code, "binding.otpInput.code");
                LoginFlowNavigator loginFlowNavigator = LoginFlowNavigator.instance;
                // getLoginData throws when no LoginData was stored, and the catch below rethrows
                // that unchanged.
                String str = loginFlowNavigator.getLoginData().accountId;
                // Nothing is sent without a stored account id
                boolean z = false;
                if (str == null || str.length() == 0) {
                    z = true;
                }
                if (z) {
                    // The progress bar and button are restored before returning, because the
                    // request never started.
                    this_.getBinding().progressBar.setVisibility(View.GONE);
                    this_.getBinding().verifyOtpButton.setEnabled(true);
                    Snackbar.make(this_.getBinding().getRoot(), this_.getString(R.string.something_wrong), Snackbar.LENGTH_LONG).show();
                    return;
                }

                JSONObject map = new JSONObject();
                // accountID is read again from the navigator, after the check above has confirmed
                // it is non-empty.
                map.put("accountID", loginFlowNavigator.getLoginData().accountId);
                map.put("otp", code);

                ApiClient client = new ApiClient("app/verifyOTP", map, null, 0);
                try {
                    this_.getContext();
                    // Errors thrown while starting the post are printed and not rethrown.
                    client.postJsonBody(new OtpVerifyListener(this_));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                Snackbar.make(this_.getBinding().getRoot(), this_.getString(R.string.please_enter_validOTP), Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable throwable) {
            // Checked exceptions, such as a JSONException from put, pass through sneakyThrow
            // without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
