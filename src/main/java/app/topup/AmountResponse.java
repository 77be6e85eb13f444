package app.topup;

/**
 * The top-up server's answer to an amount request: what the top-up costs the user, in which
 * currency, and whether the balance covers it.
 */
public class AmountResponse {
    public String orgCost;
    public String statusMessage;
    public String topUpAmount;
    public String balanceStatus;
    public String systemCurrency;
}
