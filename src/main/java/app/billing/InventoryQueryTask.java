/*
 * Queries the billing inventory on whichever thread runs this task, then handles the outcome on
 * the Handler's thread. The query uses the given force-refresh flag and SKU list. An IabException
 * replaces the default success result and leaves the inventory null. The helper is disposed before
 * the callback is posted. On failure the callback shows an alert and logs the result; on success
 * it logs a few SKU details and starts consuming at most one owned top-up, passing the fragment's
 * consumeFinishedListener.
 */
package app.billing;

import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.inappbillingutill.IabException;

import app.recharge.ui.PaymentFragment;
import app.recharge.ui.PaymentFragment.RechargeFragmentInventoryListener;

import java.util.List;

public class InventoryQueryTask implements Runnable {
    public final BillingHelper helper;
    public final boolean forceRefresh;
    public final List skuList;
    public final Handler handler;
    public final BillingHelper.InventoryListener listener;

    public InventoryQueryTask(BillingHelper billingHelper, boolean forceRefresh, List skuList, Handler handler, BillingHelper.InventoryListener qiListener) {
        this.helper = billingHelper;
        this.forceRefresh = forceRefresh;
        this.skuList = skuList;
        this.handler = handler;
        this.listener = qiListener;
    }

    @Override
    public void run() {
        Inventory localInventory = null;
        // Code 0 marks success, and this result is kept unless the query throws.
        BillingResult e = new BillingResult(0, "Inventory refresh successful.");
        BillingResult result = e;
        try {
            localInventory = this.helper.queryInventory(this.forceRefresh, this.skuList);
        } catch (IabException ex) {
            result = ex.getResult();
        }
        // Disposed whether or not the query succeeded; the callback below does not touch
        // this.helper.
        this.helper.dispose();

        // Handle the result and inventory on the handler's thread
        Inventory finalInventory = localInventory;
        BillingResult finalResult = result;

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener must be a RechargeFragmentInventoryListener; its fragment supplies
                // the alerts, the billing helper and the consume listener.
                RechargeFragmentInventoryListener inventoryListener = (RechargeFragmentInventoryListener) listener;
                try {
                    Log.d("Jdoe", "Query inventory finished.");
                    // Any failed result, whatever its code, is shown as a no-internet alert, while
                    // the full result text goes to the error log.
                    if (!finalResult.isSuccess()) {
                        PaymentFragment fragment = inventoryListener.fragment;
                        String message = fragment.getString(R.string.noInternetMessage);
                        Fragment currentFragment = PaymentFragment.currentFragment;
                        fragment.showAlert(message);
                        PaymentFragment.logError(inventoryListener.fragment, finalResult.toString());
                    } else {
                        Log.d("Jdoe", "Query inventory was successful.");
                        try {
                            // A SKU missing from skuMap makes get return null and the .details
                            // access throw. The local catch keeps that from skipping the consume
                            // step below.
                            Log.d("Jdoe",
                                    "Recharge 2.50$ details " + finalInventory.skuMap.get("com.airtel.airteltalk.recharge_2_5").details);
                            Log.d("Jdoe", "Recharge 5$ details " + finalInventory.skuMap.get("com.airtel.airteltalk.recharge_5").details);
                            Log.d("Jdoe", "Recharge 10$ details " + finalInventory.skuMap.get("com.airtel.airteltalk.recharge_10").details);
                        } catch (Exception detailsError) {
                            detailsError.printStackTrace();
                            Log.e("Jdoe", "Exception in SKU details " + detailsError);
                        }
                        // Consumption goes through the fragment's billingHelper rather than
                        // this.helper, which was disposed above.
                        PaymentFragment fragment = inventoryListener.fragment;
                        // Consume the first owned top-up so it can be credited and bought again
                        if (finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_2_5") != null) {
                            Log.d("Jdoe", "We have Top up amount 2.50. Consuming it");
                            fragment.billingHelper.consumeAsync(finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_2_5"), fragment.consumeFinishedListener);
                        } else if (finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_5") != null) {
                            Log.d("Jdoe", "We have Top up amount 5. Consuming it");
                            fragment.billingHelper.consumeAsync(finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_5"), fragment.consumeFinishedListener);
                        } else if (finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_10") != null) {
                            Log.d("Jdoe", "We have Top up amount 10. Consuming it");
                            fragment.billingHelper.consumeAsync(finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_10"), fragment.consumeFinishedListener);
                        } else if (finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_25") != null) {
                            Log.d("Jdoe", "We have Top up amount 25. Consuming it");
                            fragment.billingHelper.consumeAsync(finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_25"), fragment.consumeFinishedListener);
                        } else if (finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_50") != null) {
                            Log.d("Jdoe", "We have Top up amount 50. Consuming it");
                            fragment.billingHelper.consumeAsync(finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_50"), fragment.consumeFinishedListener);
                        } else if (finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_100") != null) {
                            Log.d("Jdoe", "We have Top up amount 100. Consuming it");
                            fragment.billingHelper.consumeAsync(finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_100"), fragment.consumeFinishedListener);
                        } else if (finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_150") != null) {
                            Log.d("Jdoe", "We have Top up amount 150. Consuming it");
                            fragment.billingHelper.consumeAsync(finalInventory.purchaseMap.get("com.airtel.airteltalk.recharge_150"), fragment.consumeFinishedListener);
                        } else if (finalInventory.purchaseMap.get("android.test.purchased") != null) {
                            // The test SKU is consumed like the others but without a log line.
                            fragment.billingHelper.consumeAsync(finalInventory.purchaseMap.get("android.test.purchased"), fragment.consumeFinishedListener);
                        }
                    }
                } catch (Exception exception) {
                    // Exceptions here are printed and swallowed, so a failure in this callback
                    // reaches neither the caller nor the user.
                    exception.printStackTrace();
                }
            }
        });
    }

}
