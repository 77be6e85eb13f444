package app.util.check;

/**
 * Argument checks of the cookie classes (net.garvevia.spec): each throws IllegalArgumentException
 * naming the argument when the check fails, and otherwise returns the value.
 */
public final class FormEncoder {

    private FormEncoder() {
    }

    public static <T> T notNull(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }

    public static <T extends CharSequence> T notBlank(T argument, String name) {
        notNull(argument, name);
        if (isBlank(argument)) {
            throw new IllegalArgumentException(name + " may not be blank");
        }
        return argument;
    }

    public static int notNegative(int argument, String name) {
        if (argument < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        }
        return argument;
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
