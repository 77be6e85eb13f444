/*
 * Two transport choices; the empty constructor attaches no data.
 */
package com.elvalio.itelmobiledialer.signalling.configuration;

public enum TransportType {

    SIP,
    WEB_SOCKET;

    TransportType()
    {

    }
}
