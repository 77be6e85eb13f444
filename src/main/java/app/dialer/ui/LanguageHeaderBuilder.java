/*
 * Appends the stored language choice to a builder, reading the static stunInfo and languageCount,
 * which callers must set before the first call.
 */
package app.dialer.ui;

import com.elvalio.itelmobiledialer.signalling.StunInfo;

import h.c0.e.contacts.DialerPreferences;

public abstract class LanguageHeaderBuilder {
    public static int languageCount;
    public static StunInfo stunInfo;

    public static void appendLanguage(StringBuilder sb) {
        // When stunInfo lists no languages, nothing is appended.
        if (stunInfo.language.size() == 0) {
            return;
        }
        String decryptedString = DialerPreferences.getDecryptedString("language", "0");
        // An empty stored value also appends nothing; otherwise the value is followed by a single
        // "#" or by languageCount commas, e.g. "2" with a count of 3 gives "2,,,".
        if (decryptedString.length() != 0) {
            sb.append(decryptedString);
            if (stunInfo.DID_HAS_HASH_AFTER_LANGUAGE) {
                sb.append("#");
                return;
            }
            for (int i = 0; i < languageCount; i++) {
                sb.append(",");
            }
        }
    }
}
