/*
 * Lists the dialer variants; the empty constructor attaches no data to any constant.
 */
package com.elvalio.itelmobiledialer.signalling.configuration;

public enum DialerType {

    EXPRESS_GOLD,
    EXPRESS_PLATINUM,
    PLUS_GOLD,
    PLUS_PLATINUM,
    APP_SPECIFIC,
    TEST,
    BABILON_M,
    KLOUDTALK,
    BTCL;

    DialerType()
    {

    }
}
