/*
 * Two plain constants; the empty constructor attaches no data.
 */
package com.elvalio.itelmobiledialer.signalling.data;

public enum CallConnectSource {

    ACCEPT,
    M200OK;

    CallConnectSource(){    }
}
