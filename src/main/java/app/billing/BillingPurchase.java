/*
 * Wraps one owned purchase. The raw JSON and the signature are kept as given, and the SKU, the
 * order id and the token are read out of that JSON once, in the constructor.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned in-app item as Play lists it (INAPP_PURCHASE_DATA: productId, orderId, purchaseToken,
 * ...), with its signature.
 */
public class BillingPurchase {
    public final String itemType;
    public final String json;
    public final String signature;
    public final String sku;
    public final String orderId;
    public final String token;

    public BillingPurchase(String itemType, String json, String signature) throws JSONException {
        this.itemType = itemType;
        this.json = json;
        this.signature = signature;
        // JSON that cannot be parsed throws JSONException out of the constructor, and absent keys
        // become empty strings.
        JSONObject data = new JSONObject(json);
        this.sku = data.optString("productId");
        this.orderId = data.optString("orderId");
        // A "token" key wins; otherwise "purchaseToken" is used, and with neither present the
        // token is empty.
        this.token = data.optString("token", data.optString("purchaseToken"));
    }

    @Override
    public String toString() {
        return "BillingPurchase(type:" + itemType + "): " + json;
    }
}
