/*
 * Hosts the first step of password reset: an email form that requests an OTP and an OTP form that
 * checks it. Creating the view wires the send and verify buttons, the email validator and the
 * back-to-login action, and registers a local broadcast receiver that stays registered while the
 * view exists. The receiver acts on a broadcast only when it carries a stun response, a
 * provisioning value is stored and the email field is filled. It then posts the email with type
 * otp to the send-OTP endpoint, and OtpSendListener switches the layout to the OTP form when the
 * send succeeds.
 */
package app.login.reset;

import androidx.databinding.DataBindingUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.kloudtalk.app.R;

import h.c0.e.contacts.UserSession;
import app.network.auth.ApiClient;
import app.ui.binding.OtpBinding;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpVerificationFragment extends Fragment {
    /**
     * Set in onCreateView and null before it, so the listeners and the receiver that read it
     * depend on the view having been created.
     */
    public OtpBinding binding;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it can fire only between
     * those two calls.
     */
    public BroadcastReceiver provisioningReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String stunResponse = intent.getStringExtra("gotstunresponse");
                String email = String.valueOf(OtpVerificationFragment.this.getBinding().emailInput.getText());
                Log.i("Login", "Got Provisioning response");
                // All three conditions must hold. A broadcast without the stun extra is ignored,
                // and so is one that arrives before provisioning is stored or before an email is
                // typed.
                if (stunResponse != null && !TextUtils.isEmpty(UserSession.getProvisioningValue())
                        && !TextUtils.isEmpty(email)) {
                    OtpVerificationFragment otpVerificationFragment = OtpVerificationFragment.this;
                    JSONObject map = new JSONObject();
                    map.put("emailID", email);
                    map.put("type", "otp");
                    ApiClient apiRequest = new ApiClient("app/sendOTP", map, null, 0);
                    try {
                        otpVerificationFragment.getContext();
                        // Errors from posting are only printed, and the layout is not changed in
                        // that case.
                        apiRequest.postJsonBody(new OtpSendListener(otpVerificationFragment, email));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // onReceive cannot declare checked exceptions, so a JSONException from building
                // the body is rethrown as an unchecked exception.
                throw sneakyThrow(e);
            }

        }

        // Rethrows the checked exception unchanged, without wrapping it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    };

    public final OtpBinding getBinding() {
        return this.binding;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_login_reset_password_otp_verification, viewGroup, false);
        OtpBinding otpBinding = (OtpBinding) viewDataBinding;
        this.binding = otpBinding;
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // The receiver is registered only while the fragment is attached to an activity.
        if (activity != null)
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(provisioningReceiver, new IntentFilter("com.elvalio.dialer.broadcastfromdialer"));
        // Each new view starts on the email form; OtpSendListener switches to the OTP form after a
        // successful send.
        getBinding().emailFormLayout.setVisibility(View.VISIBLE);
        getBinding().otpFormLayout.setVisibility(View.GONE);
        getBinding().sendOtpButton.setOnClickListener(new SendResetEmailClickListener(this));
        getBinding().emailInput.addTextChangedListener(new EmailWatcher(this));
        getBinding().verifyOtpButton.setOnClickListener(new VerifyOtpClickListener(this));
        getBinding().backToLoginButton.setOnClickListener(ReturnToLoginListener.instance);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null)
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(provisioningReceiver);
        super.onDestroyView();
    }

    public static final int NO_STATE = 0;
}
