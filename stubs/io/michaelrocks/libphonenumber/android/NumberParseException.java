package io.michaelrocks.libphonenumber.android;

/** Stand-in for libphonenumber-android's NumberParseException (a number that does not parse). */
public class NumberParseException extends Exception {
    public NumberParseException(String message) {
        super(message);
    }
}
