package app.dialer.core.sdk.util;

import java.security.SecureRandom;

/**
 * Helpers for building SIP requests.
 */
public final class SipUtil {
    private static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    private SipUtil() {
    }

    /**
     * Ten random lower-case letters and digits, to keep a Call-ID unique.
     */
    public static String randomString() {
        StringBuilder sb = new StringBuilder(10);
        for (int i = 0; i < 10; i++) {
            sb.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
        }
        return sb.toString();
    }
}
