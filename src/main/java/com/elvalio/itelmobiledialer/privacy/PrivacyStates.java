/*
 * Defines three privacy levels as enum constants: EveryOne, MyContacts and NoBody.
 */
package com.elvalio.itelmobiledialer.privacy;

public enum PrivacyStates {
    EveryOne,
    MyContacts,
    NoBody
}
