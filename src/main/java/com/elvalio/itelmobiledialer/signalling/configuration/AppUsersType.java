package com.elvalio.itelmobiledialer.signalling.configuration;

/**
 * Where contact availability comes from; each value is explained in the comments below.
 */
public enum AppUsersType {
    USE_PHONE_CONTACT,
    USE_SERVER_CONTACT,
}

// USE_PHONE_CONTACT :  Get the user or contact available information from phone contacts
// USE_SERVER_CONTACT :  Get the user or contact available information from the server
