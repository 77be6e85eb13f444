/*
 * Dialog button handler that starts a purchase on the fragment it holds, choosing the gateway from
 * the stored plan type, and then closes the dialog.
 */
package app.purchase.menu;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Purchase click listener.
 */
public class PurchaseClickListener implements DialogInterface.OnClickListener {

    public final String planType;
    public final PurchaseFragment fragment;

    public PurchaseClickListener(PurchaseFragment fragment, String planType) {
        this.fragment = fragment;
        this.planType = planType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Matching ignores case, so "PRO" also picks pro; any other value, such as "express" or
        // "", starts the express gateway.
        if (planType.equalsIgnoreCase("pro")) {
            Log.d("PurchaseFragment", "Starting purchase with  Pro");
            fragment.startPurchase("pro");
        } else {
            Log.d("PurchaseFragment", "Starting purchase with  Express");
            fragment.startPurchase("express");
        }
        dialog.dismiss();
    }
}
