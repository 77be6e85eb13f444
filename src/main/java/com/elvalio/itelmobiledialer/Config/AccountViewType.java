package com.elvalio.itelmobiledialer.Config;

/**
 * The account screen's size: the short view or the full one.
 */
public enum AccountViewType {
    MINI,
    MAXI
}
