package app.payment;

/**
 * Card number checks for the card top-up form.
 */
public final class CardNumberUtils {

    private CardNumberUtils() {
    }

    /**
     * The Luhn check digit test: from the right, every second digit is doubled (minus 9 when over
     * 9) and the sum must end in 0. Anything but digits fails.
     */
    public static boolean isLuhnValid(String digits) {
        if (digits == null || digits.isEmpty()) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            int digit = c - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
