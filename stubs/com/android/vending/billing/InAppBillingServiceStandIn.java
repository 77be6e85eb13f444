package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for Google Play's in-app billing v3 service (the store side of IInAppBillingService,
 * not served): the binder to hand the app where it binds to Play billing. It answers unpaid: no
 * product details, nothing owned, and every purchase ends as cancelled by the user. The only
 * purchases it knows are those a test adds with addPurchase; consuming one removes it.
 */
public class InAppBillingServiceStandIn extends IInAppBillingService.Stub {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final ArrayList<String[]> purchases = new ArrayList<>();

    /** Adds an owned purchase: its type ("inapp" or "subs"), SKU, purchase JSON and signature. */
    public static synchronized void addPurchase(String type, String sku, String purchaseData, String signature) {
        purchases.add(new String[]{type, sku, purchaseData, signature});
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("DETAILS_LIST", new ArrayList<>());
        return reply;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
        return reply;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String[] purchase : purchases) {
            if (purchase[0].equals(type)) {
                skus.add(purchase[1]);
                data.add(purchase[2]);
                signatures.add(purchase[3]);
            }
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return reply;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (int i = 0; i < purchases.size(); i++) {
            try {
                if (new JSONObject(purchases.get(i)[2]).optString("purchaseToken").equals(purchaseToken)) {
                    purchases.remove(i);
                    return RESULT_OK;
                }
            } catch (JSONException e) {
                // a purchase without JSON data has no token to match
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }
}
