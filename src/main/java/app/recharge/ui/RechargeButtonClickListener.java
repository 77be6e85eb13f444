/*
 * Checks the amount typed into PayPalRechargeFragment and, if it passes, starts PayPal's
 * PaymentActivity with a configuration and one sale payment built from that amount. The click
 * itself returns at once. The result comes back later to the hosting activity's onActivityResult,
 * not to this listener.
 */
package app.recharge.ui;

import android.content.Intent;
import android.view.View;

import com.kloudtalk.app.R;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

/**
 * Pays the entered amount (USD) with PayPal: PayPal's payment screen answers the hosting activity
 * with request code 1 (PayPalRechargeFragment.handlePaymentResult). The PayPal client id is a
 * setting (the "paypal_client_id" entry of the DialerPreference settings); none is built in.
 */
public final class RechargeButtonClickListener implements View.OnClickListener {
    /**
     * Request code under which the activity receives PayPal's answer; the code that handles the
     * result must compare against this same value.
     */
    public static final int PAYPAL_REQUEST = 1;

    public final PayPalRechargeFragment fragment;

    public RechargeButtonClickListener(PayPalRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Trimmed first, so an entry such as " 5 " is checked and sent as "5".
        String amount = fragment.amountInput.getText().toString().trim();
        // On a rejected amount the field is marked and focused and no payment starts. Nothing here
        // resets the red background when the user edits the field.
        if (!fragment.isPositiveAmount(amount)) {
            fragment.amountInput.setBackgroundResource(R.drawable.invalid_input_area_background_design);
            fragment.amountInput.requestFocus();
            return;
        }
        // The configuration is rebuilt on every click, so a client id changed in the settings
        // takes effect on the next payment.
        PayPalConfiguration config = new PayPalConfiguration()
                .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
                .clientId(fragment.requireContext().getSharedPreferences("DialerPreference", 0).getString("paypal_client_id", ""));
        // new BigDecimal throws on text that is not a number, so this relies on isPositiveAmount
        // having rejected such input above.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(amount), "USD",
                fragment.getString(R.string.recharge_via_credit_card), PayPalPayment.PAYMENT_INTENT_SALE);
        Intent intent = new Intent(fragment.getActivity(), PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        // Started from the activity rather than the fragment, so the activity receives the result
        // with code 1 and has to hand it on to the fragment.
        fragment.requireActivity().startActivityForResult(intent, PAYPAL_REQUEST);
    }
}
