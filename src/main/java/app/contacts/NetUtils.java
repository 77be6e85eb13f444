/*
 * Network and identity helpers: a per-install ID cached in memory and preferences, IPv4 formatting
 * and lookup, connectivity checks, private file writes, and normalization of dialed input into
 * digits with a country prefix. The methods are independent static utilities. The only shared
 * state is the cached ID and the user-ID pattern, which normalizePhoneNumber uses to pass
 * already-formed user IDs through unchanged.
 */
package app.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;

import app.util.Sha1Hasher;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Pattern;

import timber.log.Timber;

public class NetUtils {
    public static String uniqueId = null;

    /**
     * Matches an email-like user ID whose '@' has become '_': a local part, an underscore, then a
     * domain label followed by one or more dot-separated labels.
     */
    public static final Pattern userPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}_" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    /**
     * Synchronized so concurrent first calls create and store a single ID. After that the static
     * field answers without reading preferences.
     */
    public static synchronized String getUniqueId(Context context) {
        if (uniqueId == null) {
            SharedPreferences preferences = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            uniqueId = preferences.getString("PREF_UNIQUE_ID", (String) null);
            // An absent or empty stored value triggers a new ID, the SHA-1 hex of a random UUID,
            // saved asynchronously by apply().
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = Sha1Hasher.sha1Hex(UUID.randomUUID().toString());
                preferences.edit().putString("PREF_UNIQUE_ID", uniqueId).apply();
            }
        }

        return uniqueId;
    }

    public static String intToIpString(int ip) {
        // Reads the int highest byte first, so 0xC0A80001 gives 192.168.0.1. Masking with 255
        // after the arithmetic shift removes sign extension from the top byte.
        return String.valueOf(ip >> 24 & 255) + "." + (ip >> 16 & 255) + "." + (ip >> 8 & 255) + "." + (ip & 255);
    }

    public static String getLocalIpAddress() {
        String ipAddress = "127.0.0.1";

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while(interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                while(addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    Timber.i("ip--:" + address.getHostAddress(), new Object[0]);
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        ipAddress = address.getHostAddress();
                        Timber.i("ip---::" + address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e.toString(), new Object[0]);
        }

        return ipAddress;
    }

    @SuppressLint({"ApplySharedPref"})
    public static long getPackageNameHash(Context context) {
        // Masks the signed 32-bit hashCode into 0..4294967295, so a hash of -1 becomes 4294967295.
        return (long)context.getPackageName().hashCode() & 4294967295L;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            } else {
                // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. Wi-Fi is tried
                // first, then mobile, then the active network, and the first connected one gives
                // true.
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
                if (networkInfo != null && networkInfo.isConnected()) {
                    return true;
                } else {
                    networkInfo = connectivityManager.getNetworkInfo(0);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        return true;
                    } else {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                        return networkInfo != null && networkInfo.isConnected();
                    }
                }
            }
        }
    }

    /**
     * Returns length on success and -1 on any failure. MODE_PRIVATE replaces existing content.
     */
    public static int writeFileBytes(Context context, String fileName, byte[] data, int offset, int length) {
        // Any exception, including an offset or length outside the array, is caught and reported
        // as -1.
        try {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream stream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                stream.write(data, offset, length);
            } finally {
                // Closes the stream even when write throws; that exception then reaches the outer
                // catch and yields -1.
                stream.close();
            }
            return length;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String normalizePhoneNumber(String number, int countryCode) {
        // User IDs already in underscore form are returned untouched, before the email and digit
        // rules can alter them.
        if (!TextUtils.isEmpty(number) && number.contains("_") && userPattern.matcher(number).matches()) {
            return number;
        } else if (number != null && Patterns.EMAIL_ADDRESS.matcher(number).matches()) {
            return number.replace("@", "_");
        } else if (number != null && number.length() != 0) {
            // Service codes such as *123# or *21*5# keep their symbols and are returned as typed.
            if (number.matches("(?:\\*\\d+)+#")) {
                return number;
            } else {
                // Removes every non-digit, so '+44 (20) 555' becomes '4420555'.
                String digits = number.replaceAll("\\D", "");
                if (digits.startsWith("+")) {
                    digits = digits.substring(1);
                }

                // A 00 international prefix is dropped, for example 0049301234 becomes 49301234.
                if (digits.startsWith("00")) {
                    digits = digits.substring(2);
                } else if (digits.startsWith("0") && digits.length() >= 7) {
                    // A trunk 0 is replaced by the country code. With countryCode 44, the 8 digits
                    // '07911123' become '447911123'.
                    digits = countryCode + digits.substring(1);
                } else if (!digits.startsWith(Integer.toString(countryCode)) && digits.length() >= 7) {
                    PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                    String regionCode = phoneNumberUtil.getRegionCodeForCountryCode(countryCode);
                    // Falls back to the unmodified input when the number can't be validated
                    String result = number;

                    try {
                        Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(number, regionCode);
                        if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                            String formatted = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                            // International format includes the country code, so stripping its
                            // spaces and '+' yields the full digit string with the prefix.
                            result = formatted.replaceAll("\\D", "");
                        }
                    } catch (Exception e) {
                        Timber.e("Exception was thrown -- processing Number: " + number + " and CountryCode: " + countryCode + " \nReason: ", e);
                    }
                    // If the number was invalid or failed to parse, this is the original input,
                    // with its non-digits still in it.
                    digits = result;
                }

                return digits;
            }
        } else {
            return number;
        }
    }
}
