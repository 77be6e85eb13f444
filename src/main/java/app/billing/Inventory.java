package app.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * What Play reports for the app: the details of the asked-for SKUs and the owned purchases, both
 * by SKU.
 */
public class Inventory {
    public final Map<String, SkuDetails> skuMap = new HashMap<>();
    public final Map<String, BillingPurchase> purchaseMap = new HashMap<>();

    /** One product as Play describes it (its DETAILS_LIST entry, JSON). */
    public static class SkuDetails {
        public final String sku;
        public final String details;

        public SkuDetails(String sku, String details) {
            this.sku = sku;
            this.details = details;
        }

        @Override
        public String toString() {
            return details;
        }
    }
}
