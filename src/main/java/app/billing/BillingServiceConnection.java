/*
 * Finishes in-app billing setup once the Android billing service binds. It stores a service handle
 * on the shared BillingHelper, asks the service whether billing API version 3 supports one-time
 * products and then subscriptions, and records the answers in the helper's flags. The setup
 * listener is told the outcome: success, the service's error code, or -1001 for a remote failure.
 * Disconnection only clears the stored handle.
 */
package app.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import app.recharge.ui.InAppBillingSetupListener;

public class BillingServiceConnection implements ServiceConnection {
    public final BillingHelper helper;
    public final BillingHelper.SetupFinishedListener listener;

    public BillingServiceConnection(BillingHelper billingHelper, BillingHelper.SetupFinishedListener setupListener) {
        this.helper = billingHelper;
        this.listener = setupListener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BillingResult result;
        if (this.helper.debugLog) {
            Log.d("IabHelper", "Billing service connected.");
        }
        BillingHelper billingHelper = this.helper;
        IInAppBillingService inAppBillingService = null;
        if (service != null) {
            IInterface queryLocalInterface = service.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
            // A binder in the same process returns the interface object directly; otherwise calls
            // go through a Stub.Proxy that marshals them across processes.
            if (queryLocalInterface != null && (queryLocalInterface instanceof IInAppBillingService)) {
                inAppBillingService = (IInAppBillingService ) queryLocalInterface;
            } else {
                inAppBillingService = new IInAppBillingService.Stub.Proxy(service);
            }
        }
        billingHelper.service = inAppBillingService;
        String packageName = this.helper.context.getPackageName();
        try {
            if (this.helper.debugLog) {
                Log.d("IabHelper", "Checking for in-app billing 3 support.");
            }
            // Response 0 means supported; the first argument selects billing API version 3 and
            // "inapp" asks about one-time products.
            int response = this.helper.service.isBillingSupported(3, packageName, "inapp");
            if (response == 0) {
                this.helper.log("In-app billing version 3 supported for " + packageName);
                // A failed subscription check is not fatal: setup still completes, and
                // subscriptionsSupported is not set to true.
                int response2 = this.helper.service.isBillingSupported(3, packageName, "subs");
                if (response2 == 0) {
                    if (this.helper.debugLog) {
                        Log.d("IabHelper", "Subscriptions AVAILABLE.");
                    }
                    this.helper.subscriptionsSupported = true;
                } else {
                    this.helper.log("Subscriptions NOT AVAILABLE. Response: " + response2);
                }
                this.helper.setupDone = true;
            } else {
                // Any non-zero response ends setup here with setupDone untouched. The listener
                // receives that response code, and it must be an InAppBillingSetupListener for the
                // cast to succeed.
                if (this.listener != null) {
                    result = new BillingResult(response, "Error checking for billing v3 support.");
                    ((InAppBillingSetupListener) this.listener).onIabSetupFinished(result);
                }
                this.helper.subscriptionsSupported = false;
                return;
            }
        } catch (RemoteException e) {
            BillingHelper.SetupFinishedListener setupFinishedListener = this.listener;
            if (setupFinishedListener != null) {
                // -1001 is the code reported for a RemoteException, which keeps it apart from
                // codes returned by the service.
                result = new BillingResult(-1001, "RemoteException while setting up in-app billing.");
                ((InAppBillingSetupListener) setupFinishedListener).onIabSetupFinished(result);
            }
            e.printStackTrace();
            return;
        }
        // Reached only after setupDone is set, so a listener told of success finds the helper
        // ready.
        BillingHelper.SetupFinishedListener setupFinishedListener2 = this.listener;
        if (setupFinishedListener2 != null) {
            result = new BillingResult(0, "Setup successful.");
            ((InAppBillingSetupListener) setupFinishedListener2).onIabSetupFinished(result);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (this.helper.debugLog) {
            Log.d("IabHelper", "Billing service disconnected.");
        }
        // Only the handle is cleared; setupDone and subscriptionsSupported keep their values.
        this.helper.service = null;
    }
}
