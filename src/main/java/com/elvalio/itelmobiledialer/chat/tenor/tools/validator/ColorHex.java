/*
 * Validates and parses hex color strings of 3, 6 or 8 hex digits after a leading #, all through
 * the single shared HEX_VALIDATOR instance.
 */
package com.elvalio.itelmobiledialer.chat.tenor.tools.validator;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorHex extends AbstractValidator<CharSequence> {
    private static final long serialVersionUID = -5985057771273176145L;
    public static final ColorHex HEX_VALIDATOR = new ColorHex("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");

    public ColorHex(final String regex) {
        super(regex);
    }

    public static int parse(String hex) {
        return parse(hex, 0);
    }

    public static int parse(String hex, int defaultColor) {
        // Three-digit shorthand is expanded by doubling each digit before parsing, e.g. #a1f
        // becomes #aa11ff; invalid input returns defaultColor, which is 0 from the one-argument
        // form.
        if (isValid(hex) && hex.length() == 4) {
            hex = "#" + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2) + hex.charAt(3) + hex.charAt(3);
        }
        return isValid(hex) ? Color.parseColor(hex) : defaultColor;
    }

    /**
     * Returns hex if valid, else defaultHex if that is valid, else throws; the result is returned
     * as given, without shorthand expansion.
     */
    public static String parse(String hex, String defaultHex) {
        if (!isValid(hex)) {
            if (isValid(defaultHex))
                return defaultHex;
            else
                throw new IllegalArgumentException("default value must be a valid hex color code");
        } else {
            return hex;
        }
    }

    public static boolean isValid(CharSequence input) {
        // The emptiness check also covers null, so validate and its matcher() call never receive
        // null from here.
        return !TextUtils.isEmpty(input) && ColorHex.HEX_VALIDATOR.validate(input);
    }

    @Override
    public boolean validate(CharSequence input) {
        return get().matcher(input).matches();
    }
}
