package com.elvalio.itelmobiledialer.contact.list;

/**
 * Which contacts a list or picker shows. The empty states switch on the ordinal: ALL and APP offer
 * directory search, FAVORITE and BLOCKED show their own message, so the first four keep this order.
 */
public enum ContactType {
    ALL,
    APP,
    FAVORITE,
    BLOCKED,
    NOT_BLOCKED,
    NON_APP_PHONE_BOOK,
    DIAL_PAD,
    PBX,
    PBX_FROM_SERVER
}
