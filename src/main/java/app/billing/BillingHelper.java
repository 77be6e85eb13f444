/*
 * Several pieces of shared state hold the flow together. setupDone and service gate every Play
 * call: checkSetupDone throws code 6 and launchPurchaseFlow returns it. asyncInProgress and
 * asyncOperation act as a one-at-a-time lock, set by startAsync and cleared only by dispose.
 * requestCode links launchPurchaseFlow to handleActivityResult. The synchronous queries throw
 * IabException with Play's response code or a negative local code. The purchase steps return a
 * BillingResult instead. release() undoes setup so startSetup can run again.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.elvalio.itelmobiledialer.inappbillingutill.IabException;

import app.recharge.ui.InAppBillingSetupListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of Google Play's in-app billing service (v3, bound as com.android.vending):
 * setup (BillingServiceConnection), the owned purchases and SKU details (InventoryQueryTask),
 * buying (getBuyIntent, answered in handleActivityResult) and consuming (ConsumePurchaseTask). The
 * async steps run on their own thread and answer on the caller's Handler; one runs at a time.
 */
public class BillingHelper {
    /**
     * This type is passed to every Play call, so only in-app items are queried or bought.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";

    /** Called when setup ends (InAppBillingSetupListener). */
    public interface SetupFinishedListener {
    }

    /** Hears the end of an inventory query (PaymentFragment.RechargeFragmentInventoryListener). */
    public interface InventoryListener {
    }

    /** Hears the end of a consume (PaymentFragment.RechargeFragmentConsumeListener). */
    public interface ConsumeListener {
    }

    /** Hears all results of consuming several purchases, paired by index. */
    public interface PurchaseFinishedListener {
        /**
         * purchases.get(i) pairs with results.get(i).
         */
        void onPurchaseFinished(List purchases, List results);
    }

    /**
     * Only when this is true does log() write anything.
     */
    public boolean debugLog = false;
    public final Context context;
    /**
     * This is null until bound. release() sets it back to null.
     */
    public IInAppBillingService service;
    public BillingServiceConnection serviceConnection;
    public boolean subscriptionsSupported;
    /**
     * checkSetupDone and launchPurchaseFlow check this flag. release() clears it.
     */
    public boolean setupDone;
    public boolean asyncInProgress;
    public String asyncOperation = "";
    /**
     * This is the code from the last accepted launchPurchaseFlow. handleActivityResult ignores
     * results with any other code.
     */
    public int requestCode;
    public BillingPurchase lastPurchase;

    public BillingHelper(Context context) {
        // Keeping the application context stops the helper from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    public void log(String message) {
        if (debugLog) {
            Log.d("IabHelper", message);
        }
    }

    /** Binds Play's billing service; the listener hears the outcome once. */
    public void startSetup(SetupFinishedListener listener) {
        // A second call without release() in between throws.
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        serviceConnection = new BillingServiceConnection(this, listener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The package makes the service intent explicit, which bindService requires on recent
        // Android versions.
        intent.setPackage("com.android.vending");
        boolean bound = false;
        try {
            // Both false, when no matching service exists, and a SecurityException lead to
            // response 3 below.
            bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            log("Binding to the billing service refused: " + e);
        }
        // A null listener hears nothing. A non-null one must be an InAppBillingSetupListener, or
        // the cast throws.
        if (!bound && listener != null) {
            ((InAppBillingSetupListener) listener).onIabSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
        }
    }

    /** Unbinds the billing service. */
    public void release() {
        setupDone = false;
        // Unbinding something not bound throws IllegalArgumentException, which is only logged.
        if (serviceConnection != null && service != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                log("Billing service was not bound.");
            }
        }
        // After this, checkSetupDone throws until startSetup succeeds again.
        service = null;
        serviceConnection = null;
    }

    /** Ends the running async operation, so the next one may start. */
    public void dispose() {
        log("Ending async operation: " + asyncOperation);
        // The worker thread is not stopped; only the lock is cleared, so the next startAsync can
        // begin.
        asyncOperation = "";
        asyncInProgress = false;
    }

    private void startAsync(String operation) {
        // A second async call while one runs throws instead of queueing.
        if (asyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation("
                    + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
        log("Starting async operation: " + operation);
    }

    private void checkSetupDone(String operation) throws IabException {
        // Code 6 is thrown both before setup and after release().
        if (!setupDone || service == null) {
            throw new IabException(6, "Billing is not set up: " + operation);
        }
    }

    /** The owned in-app purchases, and with querySkuDetails the details of moreSkus. */
    public Inventory queryInventory(boolean querySkuDetails, List moreSkus) throws IabException {
        checkSetupDone("queryInventory");
        Inventory inventory = new Inventory();
        try {
            // Paging starts with a null token and repeats while Play returns a non-empty
            // continuation token.
            String continuationToken = null;
            do {
                Bundle owned = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
                // 0 is Play's OK code; any other code aborts the whole query.
                int response = owned.getInt("RESPONSE_CODE");
                if (response != 0) {
                    throw new IabException(response, "Error refreshing inventory (querying owned items).");
                }
                ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // A page with no data list adds nothing. A missing signature becomes "".
                for (int i = 0; data != null && i < data.size(); i++) {
                    BillingPurchase purchase = new BillingPurchase(ITEM_TYPE_INAPP, data.get(i),
                            signatures != null && i < signatures.size() ? signatures.get(i) : "");
                    // The map is keyed by sku, so a later purchase of the same sku replaces an
                    // earlier one.
                    inventory.purchaseMap.put(purchase.sku, purchase);
                }
                continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuationToken != null && continuationToken.length() > 0);

            // Details are fetched only when asked for and there is at least one sku.
            if (querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
                Bundle query = new Bundle();
                // The Bundle needs an ArrayList of strings, so the raw moreSkus is copied and must
                // hold only strings.
                query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
                Bundle details = service.getSkuDetails(3, context.getPackageName(), ITEM_TYPE_INAPP, query);
                int response = details.getInt("RESPONSE_CODE");
                if (response != 0) {
                    throw new IabException(response, "Error refreshing inventory (querying prices of items).");
                }
                ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
                for (int i = 0; list != null && i < list.size(); i++) {
                    // optString yields "" when "productId" is absent, so such entries share the
                    // key "".
                    String sku = new org.json.JSONObject(list.get(i)).optString("productId");
                    inventory.skuMap.put(sku, new Inventory.SkuDetails(sku, list.get(i)));
                }
            }
        } catch (RemoteException e) {
            // Negative codes are local: -1001 is a remote failure and -1002 is bad JSON. Positive
            // codes come from Play.
            throw new IabException(-1001, "Remote exception while refreshing inventory.", e);
        } catch (org.json.JSONException e) {
            throw new IabException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List moreSkus, InventoryListener listener) {
        // The lock is taken before the thread starts, so a concurrent call fails at once. new
        // Handler() binds to the calling thread's Looper, so the caller needs one.
        startAsync("refresh inventory");
        new Thread(new InventoryQueryTask(this, querySkuDetails, moreSkus, new Handler(), listener)).start();
    }

    public void consume(BillingPurchase purchase) throws IabException {
        checkSetupDone("consume");
        // A purchase without a token fails with -1007 before Play is called.
        if (purchase.token == null || purchase.token.length() == 0) {
            throw new IabException(-1007, "PurchaseInfo is missing token for sku: " + purchase.sku + " " + purchase);
        }
        try {
            // Play returns the response code directly for a consume.
            int response = service.consumePurchase(3, context.getPackageName(), purchase.token);
            if (response != 0) {
                throw new IabException(response, "Error consuming sku " + purchase.sku);
            }
        } catch (RemoteException e) {
            throw new IabException(-1001, "Remote exception while consuming. PurchaseInfo: " + purchase, e);
        }
    }

    /**
     * A single purchase is wrapped in a list so the same task can handle batches.
     */
    public void consumeAsync(BillingPurchase purchase, ConsumeListener listener) {
        startAsync("consume");
        List<BillingPurchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        new Thread(new ConsumePurchaseTask(this, purchases, listener, new Handler(), null)).start();
    }

    /**
     * Asks Play to buy sku; the answer comes to the activity's onActivityResult with requestCode
     * (handleActivityResult). A refusal is returned at once.
     */
    public BillingResult launchPurchaseFlow(Activity activity, String sku, int requestCode, String payload) {
        // The not-set-up case is returned as code 6 rather than thrown.
        if (!setupDone || service == null) {
            return new BillingResult(6, "Billing is not set up.");
        }
        try {
            Bundle buyIntent = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            int response = buyIntent.getInt("RESPONSE_CODE");
            if (response != 0) {
                return new BillingResult(response, "Unable to buy item");
            }
            PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
            // requestCode is stored only once Play has accepted the buy, so a refused attempt
            // keeps the previous code.
            this.requestCode = requestCode;
            // The three zeros are the flags mask, the flag values and the extra flags, none of
            // which are set.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
            return new BillingResult(0, "Purchase flow started");
        } catch (IntentSender.SendIntentException e) {
            return new BillingResult(-1004, "Failed to send intent.");
        } catch (RemoteException e) {
            return new BillingResult(-1001, "Remote exception while starting purchase flow");
        }
    }

    /** Reads Play's answer to a purchase; the bought item is kept as lastPurchase. */
    public BillingResult handleActivityResult(int requestCode, int resultCode, Intent data) {
        // null marks a result that belongs to some other request. For example, stored code 10001
        // with an incoming 42 returns null.
        if (requestCode != this.requestCode) {
            return null;
        }
        if (data == null) {
            return new BillingResult(-1002, "Null data in IAB result");
        }
        // A missing RESPONSE_CODE counts as 0.
        int response = data.getIntExtra("RESPONSE_CODE", 0);
        if (resultCode != Activity.RESULT_OK || response != 0) {
            // For example, the user backs out: RESULT_CANCELED with response 0 gives -1005, while
            // a Play error code is passed through.
            return new BillingResult(response != 0 ? response : -1005, "Purchase not completed");
        }
        try {
            // Any failure while building the purchase returns -1002 and leaves lastPurchase
            // unchanged.
            lastPurchase = new BillingPurchase(ITEM_TYPE_INAPP, data.getStringExtra("INAPP_PURCHASE_DATA"),
                    data.getStringExtra("INAPP_DATA_SIGNATURE"));
        } catch (Exception e) {
            return new BillingResult(-1002, "Failed to parse purchase data.");
        }
        return new BillingResult(0, "Success");
    }
}
