/*
 * Two plain constants with no attached data or methods.
 */
package com.elvalio.itelmobiledialer.signalling.configuration;

public enum SubscriptionType {

    ONLY_SIP_USERNAME,
    SIP_USERNAME_WITH_NUMBER,
}
