/*
 * Shows one button per Play product and drives a purchase: a press sets pendingSku, showCaptcha
 * checks a captcha, buy launches the purchase flow, and onActivityResult hands the result to
 * BillingHelper and, on success, consumes the last purchase through consumeFinishedListener. Setup
 * starts in onCreate and reports through InAppBillingSetupListener, which sets billingReady; buy
 * refuses until then. billingHelper is released and nulled in onDestroy, and the methods that use
 * it check it for null.
 */
package app.recharge.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.lib.recaptcha.ReCaptcha;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.kloudtalk.app.R;

import app.billing.BillingHelper;
import app.billing.BillingResult;
import app.captcha.CaptchaHandler;
import app.captcha.VerifyTask;
import com.elvalio.itelmobiledialer.service.DialerService;
import h.c0.e.contacts.UserSession;

import java.util.Arrays;
import java.util.List;

/**
 * Buys credit through Google Play (in-app products, one per amount). Billing is set up on open;
 * owned top-ups are consumed and credited to the account (InventoryQueryTask, ConsumePurchaseTask,
 * RechargeClient "inAppPurchase"). A purchase asks a captcha first.
 */
public class PaymentFragment extends Fragment {
    /**
     * Request code passed with the purchase flow so its activity result can be matched in
     * onActivityResult.
     */
    public static final int PURCHASE_REQUEST = 10001;
    /**
     * Parallel to AMOUNTS: index i of each names the same product, so both keep the same order and
     * length, seven entries each.
     */
    public static final List<String> SKUS = Arrays.asList("com.airtel.airteltalk.recharge_2_5", "com.airtel.airteltalk.recharge_5",
            "com.airtel.airteltalk.recharge_10", "com.airtel.airteltalk.recharge_25", "com.airtel.airteltalk.recharge_50",
            "com.airtel.airteltalk.recharge_100", "com.airtel.airteltalk.recharge_150");
    /**
     * Button labels only, put into the amount_usd string; onCreateView indexes this by SKUS
     * position, so a shorter array would throw.
     */
    public static final String[] AMOUNTS = {"2.50", "5", "10", "25", "50", "100", "150"};

    /**
     * Set to the newest instance in onCreate and not cleared in this class.
     */
    public static Fragment currentFragment;

    public BillingHelper billingHelper;
    /**
     * False until setup reports success; buy checks it before launching a purchase.
     */
    public boolean billingReady;
    public ProgressDialog progressDialog;
    public String userName;
    public String password;
    public String pin;
    /**
     * The product of the last button press; the captcha callback reads it only once verified, so a
     * second press before that replaces it.
     */
    public String pendingSku;
    public final RechargeFragmentInventoryListener inventoryListener = new RechargeFragmentInventoryListener(this);
    public final RechargeFragmentConsumeListener consumeFinishedListener = new RechargeFragmentConsumeListener(this);

    /** InventoryQueryTask answers through this fragment. */
    public static class RechargeFragmentInventoryListener implements BillingHelper.InventoryListener {
        public final PaymentFragment fragment;

        public RechargeFragmentInventoryListener(PaymentFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** ConsumePurchaseTask answers (and credits the top-up) through this fragment. */
    public static class RechargeFragmentConsumeListener implements BillingHelper.ConsumeListener {
        public final PaymentFragment fragment;

        public RechargeFragmentConsumeListener(PaymentFragment fragment) {
            this.fragment = fragment;
        }
    }

    public static void logError(PaymentFragment fragment, String message) {
        Log.e("PaymentFragment", message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentFragment = this;
        // ConsumePurchaseTask hands these to RechargeTask as its server URL, user and password.
        userName = DialerService.baseUrl + "/api/addFundAPI.jsp";
        password = UserSession.getUserName();
        pin = UserSession.getPassword();
        billingHelper = new BillingHelper(requireContext());
        billingHelper.startSetup(new InAppBillingSetupListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.skuList);
        // Buttons are built here from SKUS, so a new product needs only matching entries in SKUS
        // and AMOUNTS.
        for (int i = 0; i < SKUS.size(); i++) {
            Button button = new Button(getActivity());
            button.setText(getString(R.string.amount_usd, AMOUNTS[i]));
            // Copied into a local because the lambda cannot capture the changing loop index; each
            // button keeps its own product.
            String sku = SKUS.get(i);
            button.setOnClickListener(v -> {
                pendingSku = sku;
                showCaptcha();
            });
            list.addView(button);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Nulling after release means a second call does nothing and late activity results return
        // early.
        if (billingHelper != null) {
            billingHelper.release();
            billingHelper = null;
        }
        super.onDestroy();
    }

    public void showAlert(String message) {
        // A detached fragment has no activity to build the dialog from, so the message is dropped.
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }

    // The captcha of a purchase; a verified answer starts Play's purchase of pendingSku.
    public void showCaptcha() {
        // Without a screen or a chosen product no dialog opens.
        if (getActivity() == null || pendingSku == null) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_captcha, null);
        ReCaptcha captcha = (ReCaptcha) view.findViewById(R.id.captcha);
        EditText answer = (EditText) view.findViewById(R.id.captchaAnswer);
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // Each tap starts a new VerifyTask with an empty first argument and the typed answer; only
        // a verified answer calls buy, a rejected one does nothing here.
        view.findViewById(R.id.verifyButton).setOnClickListener(v -> new VerifyTask(captcha,
                new CaptchaHandler(captcha, new CaptchaErrorCallback(dialog, verified -> {
                    if (verified) {
                        buy(pendingSku);
                    }
                }, this))).execute("", answer.getText().toString()));
        dialog.show();
    }

    public void buy(String sku) {
        if (!billingReady || billingHelper == null) {
            showAlert(getString(R.string.error_inapp_billing_setup));
            return;
        }
        // A failed launch is shown as its result text; a started purchase continues in
        // onActivityResult.
        BillingResult result = billingHelper.launchPurchaseFlow(requireActivity(), sku, PURCHASE_REQUEST, userName);
        if (!result.isSuccess()) {
            showAlert(result.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After onDestroy the helper is null, so late results are ignored.
        if (billingHelper == null) {
            return;
        }
        BillingResult result = billingHelper.handleActivityResult(requestCode, resultCode, data);
        // A null result ends here without any message.
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            showAlert(result.toString());
            return;
        }
        // Kept in a field so the wait dialog outlives this method while consumption runs.
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait));
        // Consumes the purchase BillingHelper holds as lastPurchase; consumeFinishedListener
        // receives the outcome.
        billingHelper.consumeAsync(billingHelper.lastPurchase, consumeFinishedListener);
    }
}
