package io.michaelrocks.libphonenumber.android;

/** Stand-in for libphonenumber-android's Phonenumber: the served library's number, under this name. */
public final class Phonenumber {

    private Phonenumber() {
    }

    public static class PhoneNumber extends com.google.i18n.phonenumbers.Phonenumber.PhoneNumber {
        static PhoneNumber of(com.google.i18n.phonenumbers.Phonenumber.PhoneNumber number) {
            PhoneNumber copy = new PhoneNumber();
            copy.mergeFrom(number);
            return copy;
        }
    }
}
