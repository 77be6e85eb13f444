package com.elvalio.itelmobiledialer.contact.list;

/**
 * Which contacts a list or picker shows. The empty states switch on the ordinal: the company lists
 * (PBX, and PBX_FROM_SERVER of the advanced search) offer directory search, FAVORITE and BLOCKED show
 * their own message, so the first four keep this order.
 */
public enum ContactType {
    PBX,
    PBX_FROM_SERVER,
    FAVORITE,
    BLOCKED,
    NOT_BLOCKED,
    NON_APP_PHONE_BOOK,
    DIAL_PAD,
    ALL,
    APP
}
