/*
 * Holds a fixed list of three direction labels; instance is always null.
 */
package app.account;

import java.util.List;

public final class ForwardingOptions {
    public static final ForwardingOptions instance = null;

    public static final List<String> directions = kotlin.collections.CollectionsKt.listOf(new String[]{"Inbound, outbound", "Inbound", "Outbound"});
}
