package com.elvalio.itelmobiledialer.Config;

/**
 * The kind of dialer this build is: a regular one, a PBX extension, or a branded variant.
 */
public enum DialerType {
    Regular,
    Pbx,
    EXPRESS_PLATINUM,
    KLOUDTALK
}
