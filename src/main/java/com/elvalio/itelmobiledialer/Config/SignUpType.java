package com.elvalio.itelmobiledialer.Config;

/**
 * How a new user proves the number (or e-mail) that signs up. SignUpActivity switches on ordinal():
 * 0 needs the phone permission, 2 asks for it and falls back to SMS, 3 is not handled there.
 * Declaration order fixes those ordinals.
 */
public enum SignUpType {
    ITEL_OTP_IN_CALL___NUMBER,
    ITEL_OTP_IN_MESSAGE___NUMBER,
    ITEL_OTP_IN_CALL_IF_HAVE_PERMISSION_OTHERWISE_SMS___NUMBER,
    ITEL_OTP_IN_EMAIL___EMAIL,
    FIREBASE___NUMBER,
    ITEL_SMS_FROM_PHONE___NUMBER
}
