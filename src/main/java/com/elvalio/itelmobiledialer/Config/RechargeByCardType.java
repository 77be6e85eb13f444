package com.elvalio.itelmobiledialer.Config;

/**
 * Declaration order fixes ordinal(). The trailing comments describe each recharge path.
 */
public enum RechargeByCardType {
    PayPal,

    iTelSwitchBalanceApi, // means we have access to itel server using webservice and we recharge from ITEL server

    RechargeFromWebPage,   // means we just go to web page and recharge from there

    RechargeFromWebPageByPaypal  // means we just go to web page with paypal and recharge from there
}
