/*
 * Consumes a batch of purchases through the BillingHelper, then hands the outcomes to the UI via
 * the given Handler. Each purchase yields one BillingResult, either a success with code 0 or the
 * result carried by its IabException, so results line up index by index with purchases. After the
 * helper is disposed, the consume callback handles the first purchase. It dismisses the progress
 * dialog, maps the SKU to a top-up amount and starts a recharge request, or shows an alert on
 * failure. The finished listener then receives both complete lists.
 */
package app.billing;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.inappbillingutill.IabException;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.analytics.AnalyticsHelper;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;
import app.recharge.ui.PaymentFragment;
import app.recharge.ui.PaymentFragment.RechargeFragmentConsumeListener;
import app.recharge.ui.RechargeClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class ConsumePurchaseTask implements Runnable {
    public final BillingHelper helper;
    public final BillingHelper.PurchaseFinishedListener finishedListener;
    public final BillingHelper.ConsumeListener consumeListener;
    /**
     * Raw list expected to hold BillingPurchase objects; the loop below casts each element.
     */
    public final List purchases;
    public final Handler handler;

    public ConsumePurchaseTask(BillingHelper billingHelper, List purchases, BillingHelper.ConsumeListener consumeListener, Handler handler, BillingHelper.PurchaseFinishedListener finishedListener) {
        this.helper = billingHelper;
        this.purchases = purchases;
        this.consumeListener = consumeListener;
        this.handler = handler;
        this.finishedListener = finishedListener;
    }

    @Override
    public void run() {
        List resultList = new ArrayList();

        // Actual consume code
        for (BillingPurchase purchase : (List<BillingPurchase>) this.purchases) {
            try {
                // A failed consume is caught for each purchase, so later purchases in the list are
                // still attempted.
                this.helper.consume(purchase);
                BillingResult e = new BillingResult(0, "Successful consume of sku " + purchase.sku);
                resultList.add(e);
            } catch (IabException ex) {
                resultList.add(ex.getResult());
            }
        }
        // Disposed once, after every consume attempt and before either callback is posted.
        this.helper.dispose();

        List resultsCopy = resultList;

        // Run our consume listener
        if (this.consumeListener != null)
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the first purchase and its result drive the credit step; any further
                    // entries reach only finishedListener.
                    BillingPurchase purchase = (BillingPurchase) purchases.get(0);
                    BillingResult result = (BillingResult) resultsCopy.get(0);
                    // The consume listener must be a RechargeFragmentConsumeListener; its fragment
                    // supplies the dialog, the credentials and the alerts.
                    RechargeFragmentConsumeListener fragmentListener = (RechargeFragmentConsumeListener) consumeListener;
                    Log.d("Jdoe", "Consumption finished. Purchase: " + purchase + ", result: " + result);
                    try {
                        ProgressDialog dialog = fragmentListener.fragment.progressDialog;
                        if (dialog != null && dialog.isShowing()) {
                            fragmentListener.fragment.progressDialog.dismiss();
                        }
                        boolean success = result.isSuccess();
                        // Defaults to "2.50", which also covers the test SKU and any SKU not
                        // matched below. For example, the recharge_10 SKU sets "10", while the
                        // test SKU keeps "2.50".
                        String amount = "2.50";
                        if (success) {
                            Log.d("Jdoe", "Consumption result successful");
                            String token = purchase.token;
                            String sku = purchase.sku;
                            if (sku.equals("com.airtel.airteltalk.recharge_2_5")) {
                                Log.d("Jdoe", "Consumption complete of Top Up amount 2.50 " + result.toString());
                            } else if (sku.equals("com.airtel.airteltalk.recharge_5")) {
                                amount = "5";
                                Log.d("Jdoe", "Consumption complete of Top Up amount 5 " + result.toString());
                            } else if (sku.equals("com.airtel.airteltalk.recharge_10")) {
                                amount = "10";
                                Log.d("Jdoe", "Consumption complete of Top Up amount 10 " + result.toString());
                            } else if (sku.equals("com.airtel.airteltalk.recharge_25")) {
                                Log.d("Jdoe", "Consumption complete of Top Up amount 25 " + result.toString());
                                amount = "25";
                            } else if (sku.equals("com.airtel.airteltalk.recharge_50")) {
                                Log.d("Jdoe", "Consumption complete of Top Up amount 50 " + result.toString());
                                amount = "50";
                            } else if (sku.equals("com.airtel.airteltalk.recharge_100")) {
                                Log.d("Jdoe", "Consumption complete of Top Up amount 100 " + result.toString());
                                amount = "100";
                            } else if (sku.equals("com.airtel.airteltalk.recharge_150")) {
                                Log.d("Jdoe", "Consumption complete of Top Up amount 150 " + result.toString());
                                amount = "150";
                            } else if (sku.equals("android.test.purchased")) {
                                Log.d("Jdoe", "Consumption complete of Test purchase sku " + result.toString());
                            }
                            // Credit the consumed top-up to the account on the server
                            RechargeClient rechargeClient = new RechargeClient(fragmentListener.fragment.getActivity());
                            PaymentFragment fragment = fragmentListener.fragment;
                            String userName = fragment.userName;
                            String password = fragment.password;
                            String pin = fragment.pin;
                            String sipUserName = SIPProvider.userName;
                            if (rechargeClient.isNetworkAvailable()) {
                                // Sends the amount, the purchase token, the SIP user name, the
                                // literal "inAppPurchase" and the SKU; for the recharge_25 SKU the
                                // amount sent is "25".
                                rechargeClient.new RechargeTask(userName, password, pin, 2, true).execute(new String[]{amount, token, sipUserName, "inAppPurchase", sku});
                            } else {
                                // Without a network, only an alert is shown and no recharge
                                // request is sent for this consumed purchase.
                                rechargeClient.showAlert(R.string.error_title_no_internet, R.string.alert_check_internet_connection);
                            }
                            try {
                                // The parsed value is discarded; a non-numeric amount would only
                                // print a stack trace here.
                                Double.parseDouble(amount);
                            } catch (Exception parseError) {
                                parseError.printStackTrace();
                            }
                        } else {
                            // On a failed consume the amount is never sent; the user sees a
                            // consumption error and the result text goes to the error log.
                            PaymentFragment fragment = fragmentListener.fragment;
                            fragment.showAlert(fragment.getString(R.string.error_inapp_product_consumption));
                            PaymentFragment.logError(fragmentListener.fragment, "Error while consuming: " + result.toString());
                        }
                        // The values computed from here on are discarded, so these lines have no
                        // effect beyond their own calls.
                        AnalyticsHelper analytics = AnalyticsHelper.getInstance();
                        BigDecimal.valueOf(Double.parseDouble(amount));
                        Currency.getInstance("USD");
                        String purchasedSku = purchase.sku;
                        AppUtils.normalizeNumber(UserSession.getUserNumber());
                        // Purchase analytics are not implemented; this always ends in the catch below
                        throw new Exception("not implemented yet");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                }
            });

        // Posted after the consume callback on the same Handler, so it runs after that callback,
        // and it receives every purchase with its matching result.
        if (this.finishedListener != null)
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    finishedListener.onPurchaseFinished(purchases, resultsCopy);
                }
            });
    }
}
