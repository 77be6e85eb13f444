/*
 * Typed static access to the "DialerPreference" shared preferences file, where every key name goes
 * through StringCipher.encryptIfEnabled before use. Only string values are encrypted as well;
 * ints, longs and booleans are stored as plain values under an encrypted key name. init must run
 * before any other method, since all of them use prefs. Key encryption has to give the same result
 * on each call, or a later get would not find what an earlier put wrote.
 */
package h.c0.e.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class DialerPreferences {

    /**
     * Null until init runs.
     */
    public static SharedPreferences prefs;


    public static int getInt(String key, int defValue) {
        return prefs.getInt(StringCipher.encryptIfEnabled(key), defValue);
    }

    public static void putInt3(String key, int value) {
        prefs.edit().putInt(StringCipher.encryptIfEnabled(key), value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(StringCipher.encryptIfEnabled(key), defValue);
    }

    public static void putLong2(String key, long value) {
        prefs.edit().putLong(StringCipher.encryptIfEnabled(key), value).apply();
    }

    /**
     * A missing entry returns defValue as is, and a stored value equal to defValue is also
     * returned without decrypting.
     */
    public static String getDecryptedString(String key, String defValue) {
        String encrypted = prefs.getString(StringCipher.encryptIfEnabled(key), defValue);
        if (encrypted != null && !encrypted.equals(defValue)) {
            return StringCipher.decryptIfEnabled(encrypted);
        } else {
            return defValue;
        }
    }

    public static void putEncryptedValue(String key, String value) {
        prefs.edit().putString(StringCipher.encryptIfEnabled(key), StringCipher.encryptIfEnabledSafe(value)).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(StringCipher.encryptIfEnabled(key), defValue);
    }

    public static void putBoolean3(String key, boolean value) {
        prefs.edit().putBoolean(StringCipher.encryptIfEnabled(key), value).apply();
    }

    public static void remove2(String key) {
        prefs.edit().remove(StringCipher.encryptIfEnabled(key)).apply();
    }

    public static void init(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE);
    }

    @SuppressLint("ApplySharedPref")
    public static void markDbReady() {
        // commit writes synchronously, so the flag is on disk before the method returns, unlike
        // the apply calls elsewhere in this class.
        prefs.edit().putBoolean(StringCipher.encryptIfEnabled("isReadyToCreateDB"), true).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void putEncryptedString(String key, String value) {
        // Performs the same write as putEncryptedValue.
        prefs.edit().putString(StringCipher.encryptIfEnabled(key), StringCipher.encryptIfEnabledSafe(value)).apply();
    }
}
