package app.recharge.ui;

import app.billing.BillingHelper;
import app.billing.BillingResult;

/**
 * Hears the end of the billing setup of the Play payment screen: on success the owned top-ups are
 * looked up (and one consumed and credited), otherwise the user is told.
 */
public class InAppBillingSetupListener implements BillingHelper.SetupFinishedListener {
    public final PaymentFragment fragment;

    public InAppBillingSetupListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    public void onIabSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            fragment.billingReady = false;
            fragment.showAlert(fragment.getString(com.kloudtalk.app.R.string.error_inapp_billing_setup) + " " + result);
            PaymentFragment.logError(fragment, "Problem setting up in-app billing: " + result);
            return;
        }
        fragment.billingReady = true;
        if (fragment.billingHelper != null) {
            fragment.billingHelper.queryInventoryAsync(true, PaymentFragment.SKUS, fragment.inventoryListener);
        }
    }
}
