package h.c0.e.contacts;

import android.text.TextUtils;

import app.dialer.ui.AppUtils;

/**
 * Number formatting and name lookups from ContactCache, safe to call on the main thread.
 */
public class ContactUtils {

    /**
     * Digits in international form; an email or other text with letters comes back unchanged.
     */
    public static String normalizeNumber(String number) {
        return AppUtils.normalizeNumber(number);
    }

    public static String formatNumber(String number) {
        return normalizeNumber(number);
    }

    /**
     * The contact's name, or the number itself when it is no contact.
     */
    public static String getContactName(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        String name = ContactCache.contactNames.get(number);
        if (TextUtils.isEmpty(name)) {
            name = ContactCache.contactNames.get(normalizeNumber(number));
        }
        return TextUtils.isEmpty(name) ? number : name;
    }

    public static String getDisplayName(String number) {
        return getContactName(number);
    }

    public static String getContactNameFromNumberOrEmail(String numberOrEmail) {
        return getContactName(numberOrEmail);
    }
}
