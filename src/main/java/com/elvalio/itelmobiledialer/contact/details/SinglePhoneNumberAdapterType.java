/*
 * Two constants separating the contact-details and edit-profile uses of an adapter.
 */
package com.elvalio.itelmobiledialer.contact.details;

public enum SinglePhoneNumberAdapterType {CONTACT_DETAILS, EDIT_PROFILE}
