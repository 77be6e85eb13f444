/*
 * One parsed top-up status record; its fields default to empty strings.
 */
package app.topup;

public class TopUpStatus {

    public String topUpId = "";
    public String statusId = "";
    public String statusType = "";
    public String statusMessage = "";


}
