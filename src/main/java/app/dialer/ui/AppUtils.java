/*
 * Static helpers for a phone dialer: number cleanup and formatting on top of libphonenumber,
 * connectivity, Bluetooth and codec checks, MD5 hashing, UTF-8-safe truncation, an NTP
 * clock-offset probe and small string joins. Both normalizers strip the same prefixes in the same
 * order. When the digits don't already start with the country code, they fall back to
 * toInternationalDigits. formatNationalNumber and getCountryCode2 instead parse with a forced "+".
 * Account state is read from UserSession, SIPProvider and AccountPrefs rather than kept here, so
 * the class holds no fields apart from the NONE constant. isMediaAllowed builds on isWifiConnected
 * and isMobileDataConnected.
 */
package app.dialer.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.google.android.material.snackbar.Snackbar;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.util.AppLogger;
import app.chat.message.util.AppConfig;
import app.util.text.TextHelper;
import app.prefs.AccountPrefs;
import app.call.webrtc.PeerConnectionClient;
import app.fileapi.transfer.ApiClient;
import app.callback.result.ResultCallback;
import h.c0.e.contacts.UserSession;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Value getE2eSupport returns when end-to-end support is switched off in AppConfig.
     */
    public static final int NONE = 0;

    static {
        // the result is discarded
        Build.MODEL.toLowerCase().contains("gt-i9003");
    }

    /**
     * Uniform in [0, Integer.MAX_VALUE): Math.random() is below 1, so the cast never reaches the
     * maximum and never goes negative.
     */
    public static int randomInt() {
        return (int) (Math.random() * Integer.MAX_VALUE);
    }

    /**
     * Removes at most one prefix, checked in this order: "+", "00", "011", then a single "0".
     * Examples: "00441234" → "441234", "0123" → "123". Null gives "".
     */
    public static String stripCountryPrefix(String number) {
        if (number == null) {
            return "";
        }
        if (number.startsWith("+")) {
            number = number.substring(1);
        } else if (number.startsWith("00")) {
            number = number.substring(2);
        } else if (number.startsWith("011")) {
            number = number.substring(3);
        } else if (number.startsWith("0")) {
            number = number.substring(1);
        }
        return number;
    }

    public static void scanMediaFile(Context context, String filePath) {
        Intent scanFileIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + filePath));
        context.sendBroadcast(scanFileIntent);
    }

    public static void showNoInternetDialog(Activity context) {
        androidx.appcompat.app.AlertDialog.Builder builder = app.chat.media.AppUtils.createDialogBuilder(context);

        builder.setTitle(context.getString(R.string.error));
        builder.setMessage(context.getString(R.string.noInternetMessage));
        builder.setCancelable(true);
        builder.setCancelable(false);

        // With the dialog not cancelable, this button is the one way to close it.
        builder.setPositiveButton(context.getString(R.string.ok), DismissOnlyListener.INSTANCE);

        builder.create().show();
    }

    /**
     * Cuts s to at most maxbytes bytes as ByteArray measures them, then backs off byte by byte
     * until the cut ends on a whole UTF-8 sequence, so no half character is left. Strings already
     * within the limit, and strings containing the sendFILE:{{{ marker, come back whole.
     */
    public static String truncateUtf8(String s, int maxbytes) {
        ByteArray buf = new ByteArray(s);
        if (buf.length > maxbytes) {
            if (!s.contains("sendFILE:{{{")) {
                byte[] bytes = buf.getBytes();
                buf = new ByteArray(bytes, 0, maxbytes);
                String r = buf.toString();
                // REPORT makes decode throw on a sequence split by the cut instead of inserting a
                // replacement character; that exception is what drives the retry loop below.
                CharsetDecoder dec = Charset.forName("UTF-8").newDecoder();
                dec.onMalformedInput(CodingErrorAction.REPORT);
                dec.onUnmappableCharacter(CodingErrorAction.REPORT);
                if (r.length() > 0) {
                    ByteArray tmpbuf = new ByteArray(buf);
                    boolean ok = false;
                    CharBuffer cb = null;
                    // drop trailing bytes until the rest decodes as valid UTF-8, at most 21 attempts;
                    // stop at first valid string
                    for (int i = 20; !ok && i >= 0; i--) {
                        try {
                            cb = dec.decode(ByteBuffer.wrap(tmpbuf.getBytes()));
                            ok = true;
                        } catch (Exception except2) {
                            ok = false;
                            // Each failure shortens tmpbuf by one byte. A three-byte character cut
                            // after its second byte leaves two stray bytes, so two retries pass
                            // before decoding succeeds.
                            --tmpbuf.length;
                        }
                    }
                    // If no decode succeeded in the attempts allowed, the plain cut is returned as
                    // ByteArray renders it.
                    if (cb == null) {
                        return buf.toString();
                    }
                    return cb.toString();
                } else {
                    return buf.toString();
                }
            }
        }
        return buf.toString();
    }

    /**
     * Turns a typed or stored number into bare digits led by the country code from UserSession.
     * Feature codes that both start with "*" and end with "#", and anything containing letters,
     * come back unchanged. Example with country code 44: "020 7946 0018" gives digits
     * "02079460018"; that starts with 0 and has at least 7 digits, so the branch joining the
     * country code with the digits after the 0 is taken. Digits that already start with the
     * country code and are 7 or more long are kept as they are.
     */
    public static String normalizeNumber(String n) {
        boolean isNumeric = !n.startsWith("*") || !n.endsWith("#");
        if (isNumeric && !hasLetters(n)) {
            // Read once and used by every branch below.
            int countryCodeSnapshot = UserSession.getCountryCode();
            String removeNonNumber = n.replaceAll("\\D", "");
            if (removeNonNumber.startsWith("+")) {
                removeNonNumber = removeNonNumber.substring(1);
            }
            // A leading 011 is removed before the 00 and 0 rules are checked on what remains.
            if (removeNonNumber.startsWith("011")) {
                removeNonNumber = removeNonNumber.substring(3);
            }
            if (removeNonNumber.startsWith("00")) {
                removeNonNumber = removeNonNumber.substring(2);
            } else if (removeNonNumber.startsWith("0") && removeNonNumber.length() >= 7) {
                removeNonNumber = TextHelper.appendSubstringFrom(removeNonNumber, 1, new StringBuilder()
                        .append(countryCodeSnapshot));
            } else if (!removeNonNumber.startsWith("" + countryCodeSnapshot) || removeNonNumber.length() < 7) {
                // Given the raw n, not the stripped digits, so libphonenumber still sees any "+"
                // and separators the \D replacement removed.
                removeNonNumber = toInternationalDigits(n, countryCodeSnapshot);
            }
            return removeNonNumber;
        }
        return n;
    }

    /**
     * Same steps as normalizeNumber, but the country code is passed in and SettingsCache is
     * consulted first. A cached entry for this exact input string is returned without any parsing.
     */
    public static String normalizeNumberCached(String number, int countryCodeValue) {
        String numberCache;
        SettingsCache cache = SettingsCache.INSTANCE;
        // Locked on the shared cache instance, so this read is ordered with other code that
        // synchronizes on the same object.
        synchronized (cache) {
            numberCache = cache.values.get(number);
        }
        if (numberCache != null) {
            return numberCache;
        }
        boolean isNumeric = !number.startsWith("*") || !number.endsWith("#");
        if (isNumeric && !hasLetters(number)) {
            String removeNonNumber = number.replaceAll("\\D", "");
            if (removeNonNumber.startsWith("+")) {
                removeNonNumber = removeNonNumber.substring(1);
            }
            if (removeNonNumber.startsWith("011")) {
                removeNonNumber = removeNonNumber.substring(3);
            }
            if (removeNonNumber.startsWith("00")) {
                removeNonNumber = removeNonNumber.substring(2);
            } else if (removeNonNumber.startsWith("0") && removeNonNumber.length() >= 7) {
                removeNonNumber = TextHelper.appendSubstringFrom(removeNonNumber, 1, new StringBuilder().append(countryCodeValue));
            } else if (!removeNonNumber.startsWith("" + countryCodeValue) || removeNonNumber.length() < 7) {
                removeNonNumber = toInternationalDigits(number, countryCodeValue);
            }
            return removeNonNumber;
        }
        return number;
    }

    /**
     * Dismisses the snackbar at once when the device reports an active network and the bar is
     * showing. Otherwise it probes DialerService.baseUrl off the main thread and shows or hides
     * the bar from the result. Any HTTP status counts as reachable; only an exception, such as a
     * timeout or no route, counts as offline.
     */
    public static void checkInternetAndRetry(Context context, Snackbar snackbar) {
        ConnectivityManager cm2 =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm2.getActiveNetworkInfo() != null && snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        } else {
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {

                    String responseString = null;
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(DialerService.baseUrl);
                        conn = (HttpURLConnection) url.openConnection();

                        // Ten-second connect and read limits bound how long the probe can take
                        // before it is treated as offline.
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        conn.setDoOutput(true);
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                        // getResponseCode performs the request. Reaching the next line means the
                        // server answered with some status, so "1" marks success whatever the code
                        // is.
                        int code = conn.getResponseCode();
                        AppLogger.log("HTTP status code is : " + code);
                        responseString = "1";
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                        AppLogger.log(e.getLocalizedMessage());
                    } catch (Exception e) {
                        AppLogger.log(e.getLocalizedMessage());
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }

                    return responseString;
                }

                @Override
                protected void onPostExecute(String responseString) {
                    super.onPostExecute(responseString);
                    if (responseString != null) {
                        if (snackbar != null) {
                            if (snackbar.isShown()) {
                                snackbar.dismiss();
                            }
                        }
                    } else {
                        if (snackbar != null) {
                            if (!snackbar.isShown()) {
                                snackbar.show();
                            }
                        }
                    }

                }
            }.execute();
        }
    }

    /**
     * Before Android 6.0 (API 23) there is no battery optimization to be exempted from, so true is
     * returned.
     */
    public static boolean isIgnoringBatteryOptimizations2(Activity activity) {
        boolean isIgnoring = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) activity.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(activity.getApplicationContext().getPackageName());
        }
        return isIgnoring;
    }

    /**
     * True if s holds at least one ASCII letter; accented and non-Latin letters don't count, and
     * null gives false. The pattern is compiled again on every call.
     */
    public static boolean hasLetters(String s) {
        if (s == null) {
            return false;
        }
        return Pattern.compile("[a-zA-Z]+").matcher(s).find();
    }

    /**
     * createTempFile puts a random part between prefix and suffix, so two photos taken in the same
     * second still get distinct names such as JPEG_<yyyyMMdd_HHmmss>_<random>.jpg. The timestamp
     * uses the default locale. If getExternalFilesDir returns null, createTempFile falls back to
     * the default temp directory.
     */
    public static File createImageFile(Context ctx2) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = TextHelper.concatThreeStrings("JPEG_", timeStamp, "_");
        File storageDir = ctx2.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * MD5 of password, apiKey and accessId joined in that order, as 32 lowercase hex digits;
     * changing the order changes the hash.
     */
    public static String md5OfJoined(String password, String apiKey, String accessId) {
        String input = TextHelper.concatThreeStrings(password, apiKey, accessId);
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] digest = md.digest();
        StringBuffer hexString = new StringBuffer();
        for (byte aDigest : digest) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, giving a
            // zero-padded pair: byte 0x0A → 266 → "10a" → "0a".
            hexString.append(Integer.toString((aDigest & 0xFF) + 0x100, 16).substring(1));
        }
        return hexString.toString();
    }

    /**
     * NONE while AppConfig.e2eEnabled is off, whatever SIPProvider reports; otherwise the
     * provider's current e2eSupport value.
     */
    public static int getE2eSupport() {
        if (!AppConfig.e2eEnabled)
            return NONE;
        return SIPProvider.getInstance().e2eSupport;
    }

    /**
     * Formats a number, written with or without "+", in the NATIONAL style of its own country. The
     * empty region code works only because a "+" is always put in front. If parsing fails, the
     * input comes back unchanged.
     */
    public static String formatNationalNumber(String num) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber pNumber = phoneUtil.parse(num.startsWith("+") ? num : "+" + num, "");

            num = phoneUtil.format(pNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

        } catch (Exception e) {
            System.err.println(TextHelper.newBuilderWithString("Exception was thrown: ").append(e.toString()).toString());
        }
        return num;
    }

    /**
     * Runs only when the session has a virtual number, and sends requesttype 8 with that number.
     * On a response containing errorCode=0, it stores the text between index 24 and the last
     * "<br/>" under "balance" in UserSession. Failures are only logged, and the stored balance
     * stays as it was.
     */
    public static void fetchVirtualBalance() {
        if (UserSession.hasVirtualNumber()) {
            HashMap<String, String> params = TextHelper.createSingleMap("requesttype", "8");
            params.put("virtualNumber", UserSession.getVirtualNumber());

            ApiClient.getInstance().sendRequest(params, new ResultCallback() {
                @Override
                public void onFailed(String message) {
                    AppLogger.logError(message);
                }

                @Override
                public void onSuccess(String response) {

                    if (response.contains("errorCode=0")) {
                        // Takes the characters from index 24 up to the last <br/>, so the response
                        // has to keep that layout.
                        response = response.substring(24, response.lastIndexOf("<br/>"));
                        UserSession.putString("balance", response);
                        TextHelper.logDebugPair("final balance", response, "vir_balance");
                    }
                }
            });
        }
    }

    /** The currency of the account's balance and call rates: the app's prices are in US dollars. */
    public static String getCurrency() {
        return "USD";
    }

    /**
     * Never null: an empty or null SIPProvider.userName gives "".
     */
    public static String getSipUsername() {
        return TextUtils.isEmpty(SIPProvider.userName) ? "" : SIPProvider.userName;
    }

    /**
     * Parses input in the region of defaultCountryCode. If libphonenumber judges the number valid,
     * it returns the international form stripped to digits, which begins with the calling code.
     * Example with 44: "020 7946 0018" → "+44 20 7946 0018" → "442079460018". Invalid numbers and
     * parse errors return input unchanged.
     */
    public static String toInternationalDigits(String input, int defaultCountryCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String isoCode = phoneUtil.getRegionCodeForCountryCode(defaultCountryCode);
        Phonenumber.PhoneNumber pNumber;
        try {
            pNumber = phoneUtil.parse(input, isoCode);
            if (phoneUtil.isValidNumber(pNumber)) {
                input = phoneUtil.format(pNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                input = input.replaceAll("\\D", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    public static String md5Hex(String input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] digest = md.digest();
        StringBuffer hexString = new StringBuffer();
        for (byte aDigest : digest) {
            hexString.append(Integer.toString((aDigest & 0xFF) + 0x100, 16).substring(1));
        }
        Log.d("Util-MD5", TextHelper.newBuilderWithString("String after MD5 Conversion: ").append(hexString.toString()).toString());
        return hexString.toString();
    }

    public static String replaceUnderscoreWithAt(String username) {
        if (TextUtils.isEmpty(username)) {
            return username;
        }
        if (username.contains("@")) {
            return username;
        }
        if (!username.contains("_")) {
            return username;
        }
        int index = username.lastIndexOf("_");
        if (index == username.length() - 1) {
            return username;
        }
        return username.substring(0, index) + "@" + username.substring(index + 1);
    }

    /**
     * The login name as the user typed it: the stored username keeps an e-mail's "@" as "_".
     */
    public static String formatUsername(String username) {
        // Trims before converting; null gives "".
        return username == null ? "" : replaceUnderscoreWithAt(username.trim());
    }

    // offset of the NTP time from the local clock in milliseconds, 0 on failure
    public static long getNtpTime() {

        boolean success = false;
        DatagramSocket socket = null;

        // Holds the values computed below; only refTime is read after the exchange.
        NtpTimestamp timestamp = new NtpTimestamp();
        try {
            int logLevel = LogSettings.level;
            String server = "time1.google.com";
            int port = 123;

            // Send request
            socket = new DatagramSocket();
            // Blocking UDP I/O, so the method has to run off the main thread. A reply slower than
            // 30 seconds throws, and 0 is returned.
            socket.setSoTimeout(30_000);
            InetSocketAddress address = new InetSocketAddress(server, port);
            // 48 bytes is the NTP packet size. The client's send time goes into the transmit field
            // at offset 40, which the server echoes back at offset 24.
            byte[] buf = new byte[48];
            DatagramPacket packet = new DatagramPacket(buf, buf.length, address);
            // NTP version 3, client mode
            buf[0] = 27;

            // Record the time we're sending the packet
            long requestTicks = System.currentTimeMillis();
            // Monotonic clock taken alongside the wall clock, so the measured round trip isn't
            // skewed if the wall clock is changed mid-request.
            long requestTicks2 = SystemClock.elapsedRealtime();
            timestamp.writeTimestamp(buf, 40, requestTicks);

            socket.send(packet);

            // Get response
            packet = new DatagramPacket(buf, buf.length);
            socket.receive(packet);
            String serverMsg = "received ntp response from : " + packet.getSocketAddress();

            // Record the time we received the packet
            long responseTicks2 = SystemClock.elapsedRealtime();
            // Receive time on the wall-clock scale, derived from the monotonic elapsed time rather
            // than read from the wall clock again.
            long responseTicks = requestTicks + (responseTicks2 - requestTicks2);
            long serverRequestTicks = timestamp.readTimestamp(buf, 24);
            long serverResponseTicks = timestamp.readTimestamp(buf, 32);
            long requestTicks3 = timestamp.readTimestamp(buf, 40);
            // NTP estimate of server time at receipt: local receive time plus offset ((t32 − t24)
            // + (t40 − receive)) / 2. Example: send at 1000, server stamps 1600 and 1610, reply
            // after 100 ms so receive is 1100. Then offset = (600 + 510) / 2 = 555 and reqtime =
            // 1655.
            long reqtime = responseTicks + ((requestTicks3 - responseTicks) + (serverResponseTicks - serverRequestTicks)) / 2;
            timestamp.refTime = reqtime;
            timestamp.origTime = responseTicks2;
            // Round trip minus the server's hold time (t40 − t32), i.e. the network delay: 100 −
            // 10 = 90 in the example above.
            timestamp.xmitTime = (responseTicks2 - requestTicks2) - (requestTicks3 - serverResponseTicks);
            success = true;

        } catch (Exception ex) {
            String errMsg = "request time failed: " + ex;
            int logLevel = LogSettings.level;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }

        if (success) {
            // Server time at receipt minus the clock now, so any delay between receipt and this
            // line slightly shrinks the offset.
            final long ntpTime = timestamp.refTime - System.currentTimeMillis();
            return ntpTime;
        }
        // A failure returns 0, which a caller can't tell apart from a clock already in sync.
        return 0;
    }

    /**
     * Two-letter upper-case ISO country of the SIM, else of the current network, else null; on
     * CDMA phones the network country isn't consulted. Any exception also yields null.
     * Upper-casing with Locale.US avoids locale-specific case mappings.
     */
    public static String getSimCountryIso(Context context) {
        String simCountry = null;
        try {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountryIso = tm.getSimCountryIso();
            if (simCountryIso != null && simCountryIso.length() == 2) { // SIM country code is available
                simCountry = simCountryIso.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    simCountry = networkCountry.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return simCountry;
    }

    /**
     * Country calling code as a digit string: "+44…" and "44…" both give "44". Empty input or a
     * parse failure gives "".
     */
    public static String getCountryCode2(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String countryCode = "";
        try {
            if (!phoneNumber.startsWith("+")) {
                phoneNumber = "+" + phoneNumber;
            }
            Phonenumber.PhoneNumber pNumber = phoneUtil.parse(phoneNumber, "");
            countryCode += pNumber.getCountryCode();
        } catch (Exception e) {
            System.err.println("NumberParseException was thrown: " + e);
        }
        return countryCode;
    }

    /**
     * Checks Wi-Fi first, then mobile, then whatever network is active, such as Ethernet or VPN;
     * true if any of them is connected. A null context gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        if (context == null)
            return false;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfoWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfoWifi != null && netInfoWifi.isConnected()) {
            connected = true;
        } else {
            NetworkInfo netInfoMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfoMobile != null && netInfoMobile.isConnected()) {
                connected = true;
            } else {
                NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected())
                    connected = true;
            }
        }
        return connected;
    }

    public static boolean isMobileDataConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Looks only at the mobile network type, whether or not it is the active network.
        NetworkInfo netInfoMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        return netInfoMobile != null && netInfoMobile.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfoWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return netInfoWifi != null && netInfoWifi.isConnected();
    }

    /**
     * True only when Bluetooth is on and a headset-profile device is connected; a device using
     * only other profiles doesn't count. With no adapter, the result is false.
     */
    public static boolean isBluetoothConnected() {
        boolean isHeadsetConnected = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            isHeadsetConnected = bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
        }
        Log.d("BluetoothTest", "Checking isBluetoothConnected: " + isHeadsetConnected);
        return isHeadsetConnected;
    }

    /**
     * Wi-Fi wins: when both links are up, only MEDIA_ON_WIFI_DATA is consulted. With neither link
     * connected, media is never allowed.
     */
    public static boolean isMediaAllowed(Context context) {

        Log.d("Rowan", TextHelper.newBuilderWithString("WifiOn: ").append(AccountPrefs.getBoolean("MEDIA_ON_WIFI_DATA")).append(" MobileDataOn: ").append(AccountPrefs.getBoolean("MEDIA_ON_MOBILE_DATA")).toString());
        Log.d("Rowan", "WifiConnectionOn: " + isWifiConnected(context) + " MobileDataConnectionOn: " + isMobileDataConnected(context));
        if (isWifiConnected(context)) {
            return AccountPrefs.getBoolean("MEDIA_ON_WIFI_DATA");
        } else if (isMobileDataConnected(context)) {
            return AccountPrefs.getBoolean("MEDIA_ON_MOBILE_DATA");
        } else {
            return false;
        }
    }

    public static boolean isPlayServicesAvailable(Context context) {
        try {
            int result = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            // 0 is ConnectionResult.SUCCESS. Any other code, such as missing, outdated or
            // disabled, gives false, and so does any exception.
            return result == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks for a hardware encoder for codec, after mapping it through
     * PeerConnectionClient.toCodecName. Entries whose names contain "OMX.google" or "android"
     * (platform software codecs) are skipped. The rest must contain the lower-cased codec name,
     * checked as a case-sensitive substring of the raw codec name.
     */
    public static boolean hasEncoderSupport(String codec) {
        codec = PeerConnectionClient.toCodecName(codec);

        // REGULAR_CODECS lists only codecs usable for normal buffer-based encoding and decoding.
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();

        for (MediaCodecInfo codecInfo : codecInfos) {
            if (!codecInfo.getName().contains("OMX.google") && !codecInfo.getName().contains("android")) {
                if (codecInfo.getName().contains(codec.toLowerCase()) && codecInfo.isEncoder()) {
                    timber.log.Timber.Forest.i(TextHelper.newBuilderWithString("SupportedCodec >=21 name : ").append(codecInfo.getName()).append(" isEncoder: ").append(codecInfo.isEncoder()).toString(), new Object[0]);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Unlike isNetworkConnected, this looks only at the active network and also counts one that is
     * still connecting.
     */
    public static boolean isConnectedOrConnecting(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Matches by fully qualified class name. From Android 8.0, getRunningServices returns only the
     * caller's own services, so this works only for the app's own services.
     */
    public static boolean isServiceRunning(Context mContext, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whole-string match against Android's EMAIL_ADDRESS pattern; null gives false.
     */
    public static boolean isValidEmail(String email) {
        if (email == null)
            return false;
        java.util.regex.Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }

    /**
     * Joins the non-empty strings with delim, e.g. ["a", "", "b"] with "," → "a,b". The last
     * element is added without a delimiter after it, and an empty array gives "".
     */
    public static final String joinWithSeparator(String delim, String[] stringArray) {
        StringBuilder sb_numbers = new StringBuilder();
        for (int i = 0; i < stringArray.length - 1; i++) {
            if (stringArray[i].length() > 0) {
                sb_numbers.append(stringArray[i]);
                sb_numbers.append(delim);
            }
        }
        if (stringArray.length > 0) {
            if (stringArray[stringArray.length - 1].length() > 0) {
                sb_numbers.append(stringArray[stringArray.length - 1]);
            }
        }
        return sb_numbers.toString();
    }

    /**
     * Like joinWithSeparator, but each entry is replaced by the contact name found for its digits
     * alone: "+1 (555) 010" is looked up as "1555010". Unknown numbers stay as written. Empty
     * entries are not skipped, and each entry costs one ContactRepo lookup.
     */
    public static final String joinNamesForNumbers(String delim, String[] stringArray) {
        StringBuilder sb_numbers = new StringBuilder();
        for (int i = 0; i < stringArray.length - 1; i++) {
            String name = ContactRepo.get().getNameByNumber(stringArray[i].replaceAll("\\D", ""));
            if (name == null)
                name = stringArray[i];

            Log.d("joinNamesForNumbers", stringArray[i] + " : " + name);
            sb_numbers.append(name);
            sb_numbers.append(delim);
        }
        if (stringArray.length > 0) {
            String name = ContactRepo.get().getNameByNumber(stringArray[stringArray.length - 1].replaceAll("\\D", ""));
            if (name == null)
                name = stringArray[stringArray.length - 1];

            Log.d("joinNamesForNumbers", stringArray[stringArray.length - 1] + " : " + name);
            sb_numbers.append(name);
        }
        return sb_numbers.toString();
    }
}
