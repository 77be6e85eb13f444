/*
 * Callback contract with a no-argument onPre and an onPos that receives a ParseResult plus a
 * network-issue flag.
 */
package app.dialer.parsing;

public interface ScanCallback {
    void onPre();

    void onPos(ParseResult result, boolean has_network_issue);
}
