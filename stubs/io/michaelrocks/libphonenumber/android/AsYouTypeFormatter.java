package io.michaelrocks.libphonenumber.android;

/** Stand-in for libphonenumber-android's AsYouTypeFormatter, over the served library's one. */
public class AsYouTypeFormatter {
    private final com.google.i18n.phonenumbers.AsYouTypeFormatter formatter;

    AsYouTypeFormatter(com.google.i18n.phonenumbers.AsYouTypeFormatter formatter) {
        this.formatter = formatter;
    }

    public void clear() {
        formatter.clear();
    }

    public String inputDigit(char digit) {
        return formatter.inputDigit(digit);
    }
}
