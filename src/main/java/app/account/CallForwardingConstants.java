/*
 * Shared call-forwarding constants: a type-to-label map that starts empty, and the four forwarding
 * type names.
 */
package app.account;

import java.util.HashMap;

public class CallForwardingConstants {


    public static final HashMap<String, String> typeLabels = new HashMap<String, String>();

    public static final String[] forwardingTypes = {"UNCONDITIONAL", "BUSY", "NOT-REPLY", "NOT-REACHABLE"};

}
