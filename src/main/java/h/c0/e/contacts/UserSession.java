/*
 * Reads and writes the signed-in user's values through the shared prefs field, which must be
 * assigned before any method here runs. Every read or write funnels into the typed
 * getString/putString, getLong/putLong, getInt/putInt and getBoolean/putBoolean pairs, which
 * encipher the key and, for strings only, the value. The many named accessors above them just fix
 * a key and a default, and several names share one key. Writes use apply(), which is asynchronous,
 * and commit() waits for the disk. getServerUrl and getServiceUrl read some entries with the raw
 * key and value, and getDomain reads SIPProvider's configuration instead of prefs.
 */
package h.c0.e.contacts;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

/**
 * The signed-in user's account values, kept in the "DialerPreference" file that BaseApplication
 * opens into prefs. Keys and string values go through StringCipher exactly as in
 * DialerPreferences, so both classes read what the other writes. Many getters are other names for
 * the same stored value; each says which key it reads.
 */
public class UserSession {

    /**
     * Assigned by BaseApplication before sessionReady is set.
     */
    public static SharedPreferences prefs;
    public static boolean sessionReady;

    /**
     * These are the plain key names; the entry actually stored is the cipher output of the name,
     * so renaming a constant points it at a different stored entry and the old value is no longer
     * read.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_BALANCE = "balance";
    public static final String KEY_ACCOUNT_ID = "accountId";
    public static final String KEY_PARENT_ACCOUNT_ID = "parentAccountId";
    public static final String KEY_COUNTRY_CODE = "user_country_code";
    public static final String KEY_PRESENCE_STATUS = "presence_status";
    public static final String KEY_PRESENCE_NOTE = "presence_note";
    public static final String KEY_FULL_NAME = "fullname";
    public static final String KEY_EMAIL = "emailaddress";
    public static final String KEY_ALTERNATE_EMAIL = "alternate_email";
    public static final String KEY_DESIGNATION = "designation";
    public static final String KEY_OFFICE_NAME = "officeName";
    public static final String KEY_NATIONALITY_ID = "nationalityid";
    public static final String KEY_PROFILE_PICTURE = "profilePicUrl";
    public static final String KEY_HIDDEN_CHAT_PIN = "hiddenChatPin";
    public static final String KEY_PROSODY_USERNAME = "prosody_username";
    public static final String KEY_VIRTUAL_NUMBER = "virtual_number";
    public static final String KEY_NUMBER_ACTIVE = "virtual_number_active";
    public static final String KEY_REQUEST_ID = "virtual_number_request_id";
    public static final String KEY_ERROR_DESCRIPTION = "ERROR_DESCRIPTION";
    public static final String KEY_TIME_ADJUSTMENT = "time_adjustment";
    public static final String KEY_ROLE_ID = "role_id";
    public static final String KEY_CALL_TYPE = "call_type";
    public static final String KEY_COUNTRY_TYPE = "country_type";
    public static final String KEY_SERVER_ADDRESS = "server_address";
    public static final String KEY_SERVER_PORT = "server_port";
    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_API_URL = "api_url";
    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_SERVER_URL = "server_url";
    public static final String KEY_CLIENT_ID = "client_id";
    public static final String KEY_PENDING_RESET = "pending_message_status_reset";
    public static final String KEY_SYNC_ENABLED = "sync_enabled";

    // ---- storage: keys and string values pass through StringCipher ----

    public static String getString(String key, String defValue) {
        // The lookup uses the enciphered key. A missing entry yields defValue, and defValue is
        // returned as is without going through decryption. That is how getProfileImagePath gets
        // null back for a missing entry.
        String stored = prefs.getString(StringCipher.encryptIfEnabled(key), defValue);
        if (stored != null && !stored.equals(defValue)) {
            return StringCipher.decryptIfEnabled(stored);
        }
        return defValue;
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk later, so a getString
        // straight after this sees the new value even before it reaches disk.
        prefs.edit().putString(StringCipher.encryptIfEnabled(key), StringCipher.encryptIfEnabledSafe(value)).apply();
    }

    public static long getLong(String key, long defValue) {
        // Longs, ints and booleans are stored raw; only their key is enciphered. Read each one
        // back with the getter of the same type, because SharedPreferences throws
        // ClassCastException when the stored type differs.
        return prefs.getLong(StringCipher.encryptIfEnabled(key), defValue);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(StringCipher.encryptIfEnabled(key), value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(StringCipher.encryptIfEnabled(key), defValue);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(StringCipher.encryptIfEnabled(key), value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(StringCipher.encryptIfEnabled(key), defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(StringCipher.encryptIfEnabled(key), value).apply();
    }

    /**
     * Blocks until the values written so far are on disk.
     */
    @SuppressLint("ApplySharedPref")
    public static void commit() {
        prefs.edit().commit();
    }

    public static void save() {
        // Same blocking write as commit, so it stalls whatever thread calls it, including the main
        // thread.
        commit();
    }

    // ---- other names for the writes above ----

    public static void savePreference(String key, String value) {
        putString(key, value);
    }

    public static void putPreference(String key, String value) {
        putString(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void putValue(String key, String value) {
        putString(key, value);
    }

    public static void setValue(String key, String value) {
        putString(key, value);
    }

    public static void saveLong(String key, long value) {
        putLong(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setPassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    public static void setSipPassword(String password) {
        // Writes the same "password" entry as setPassword, so the SIP password and the account
        // password are one stored value. getPassword, getAccountPassword, getUserPassword and
        // getSecret all read it back.
        putString(KEY_PASSWORD, password);
    }

    public static void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public static void setVirtualNumber(String number) {
        putString(KEY_VIRTUAL_NUMBER, number);
    }

    public static void setNumberActive(boolean active) {
        // Stored as a boolean; isRequestBlocked reads this flag together with the request id
        // below.
        putBoolean(KEY_NUMBER_ACTIVE, active);
    }

    public static void setRequestId(String requestId) {
        // A non-empty request id is half of the condition isRequestBlocked checks.
        putString(KEY_REQUEST_ID, requestId);
    }

    public static void setErrorDescription(String description) {
        putString(KEY_ERROR_DESCRIPTION, description);
    }

    // ---- the signed-in user: "username" (the login number or user name) ----

    public static String getUserName() {
        // A missing entry gives the empty string, which is what isLoggedIn tests for.
        return getString(KEY_USERNAME, "");
    }

    /**
     * Every accessor from here to getDefaultPhone returns this same "username" entry, except
     * getSessionUser, which reads "prosody_username".
     */
    public static String getUsername() {
        return getUserName();
    }

    public static String getUserNumber() {
        return getUserName();
    }

    public static String getUserId() {
        return getUserName();
    }

    public static String getOwnNumber() {
        return getUserName();
    }

    public static String getMyNumber() {
        return getUserName();
    }

    public static String getLoginNumber() {
        return getUserName();
    }

    public static String getLoginId() {
        return getUserName();
    }

    public static String getNumber() {
        return getUserName();
    }

    public static String getPhoneNumber() {
        return getUserName();
    }

    public static String getMsisdn() {
        return getUserName();
    }

    public static String getUser() {
        return getUserName();
    }

    public static String getSessionUser() {
        // Reads the same "prosody_username" entry as getProvisioningValue and isProsodyEnabled,
        // not the user name.
        return getString(KEY_PROSODY_USERNAME, "");
    }

    public static String getCurrentUser() {
        return getUserName();
    }

    public static String getCurrentUserId() {
        return getUserName();
    }

    public static String currentUserId() {
        return getUserName();
    }

    public static String getCurrentUserName() {
        return getUserName();
    }

    public static String getAccount() {
        return getUserName();
    }

    public static String getAccountName() {
        return getUserName();
    }

    public static String getDefaultNumber() {
        return getUserName();
    }

    public static String getDefaultPhone() {
        return getUserName();
    }

    // ---- the caller id shown to callees: "phone", the user's own number until another is chosen ----

    public static String getPhone() {
        // The fallback is computed on each call, so until "phone" is stored the caller id follows
        // the current user name. For example, with username "12345" and no phone entry, this
        // returns "12345".
        return getString(KEY_PHONE, getUserName());
    }

    public static String getCurrentNumber() {
        return getPhone();
    }

    public static String getSelectedCallerId() {
        return getPhone();
    }

    public static String getCustomerPhone() {
        return getPhone();
    }

    // ---- credentials ----

    public static String getPassword() {
        return getString(KEY_PASSWORD, "");
    }

    public static String getAccountPassword() {
        return getPassword();
    }

    public static String getUserPassword() {
        return getPassword();
    }

    public static String getSecret() {
        return getPassword();
    }

    public static String getToken() {
        return getString(KEY_TOKEN, "");
    }

    public static String getAuthToken() {
        return getToken();
    }

    public static String getUserToken() {
        return getToken();
    }

    public static String getSessionKey() {
        return getToken();
    }

    public static String getProvisioningValue() {
        return getString(KEY_PROSODY_USERNAME, "");
    }

    /**
     * Signed in once a user name and a password are stored.
     */
    public static boolean isLoggedIn() {
        // A stored user name alone is not enough; both entries must be non-empty. isRegistered,
        // isSignedUp and shouldLoadContacts all return this same result.
        return !TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(getPassword());
    }

    public static boolean isRegistered() {
        return isLoggedIn();
    }

    public static boolean isSignedUp() {
        return isLoggedIn();
    }

    public static boolean shouldLoadContacts() {
        return isLoggedIn();
    }

    public static boolean isProsodyEnabled() {
        // True for any non-empty "prosody_username", whatever its content.
        return !TextUtils.isEmpty(getString(KEY_PROSODY_USERNAME, ""));
    }

    // ---- account ----

    public static String getAccountId() {
        return getString(KEY_ACCOUNT_ID, "");
    }

    public static String getCustomerId() {
        return getAccountId();
    }

    public static String getParentAccountId() {
        return getString(KEY_PARENT_ACCOUNT_ID, "");
    }

    public static String getBalance() {
        // The default is the string "0", so an account with no stored balance shows 0 rather than
        // an empty text.
        return getString(KEY_BALANCE, "0");
    }

    public static String getBalanceAmount() {
        return getBalance();
    }

    public static int getRole() {
        // Role, call type, country type and port all default to 0, so a stored 0 cannot be told
        // apart from an unset entry.
        return getInt(KEY_ROLE_ID, 0);
    }

    public static int getRoleId() {
        return getRole();
    }

    public static int getCallType() {
        return getInt(KEY_CALL_TYPE, 0);
    }

    public static int getCountryType() {
        return getInt(KEY_COUNTRY_TYPE, 0);
    }

    /**
     * The dialing code of the user's country as a number, e.g. 880 for "+880"; 0 when unset.
     */
    public static int getCountryCode() {
        String digits = getUserCountryCode().replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return 0;
        }
        // parseInt fails on a digit string above 2147483647, such as a stored code of eleven
        // digits. The catch turns that into 0 instead of an exception. A value such as "+1-268"
        // parses as 1268 after the non-digits are stripped.
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getCountryCodeLength() {
        // Returns exactly getCountryCode's value, for example 880 for "+880".
        return getCountryCode();
    }

    public static String getUserCountryCode() {
        return getString(KEY_COUNTRY_CODE, "");
    }

    // ---- profile ----

    public static String getFullName() {
        return getString(KEY_FULL_NAME, "");
    }

    public static String getName() {
        return getFullName();
    }

    /**
     * The full name, or the user name while no full name is stored.
     */
    public static String getDisplayName() {
        String fullName = getFullName();
        return TextUtils.isEmpty(fullName) ? getUserName() : fullName;
    }

    public static String getEmail() {
        return getString(KEY_EMAIL, "");
    }

    public static String getAlternateEmail() {
        return getString(KEY_ALTERNATE_EMAIL, "");
    }

    public static String getAltEmail() {
        return getAlternateEmail();
    }

    public static String getDesignation() {
        return getString(KEY_DESIGNATION, "");
    }

    public static String getJobTitle() {
        return getDesignation();
    }

    public static String getOfficeName() {
        return getString(KEY_OFFICE_NAME, "");
    }

    public static String getNid() {
        return getString(KEY_NATIONALITY_ID, "");
    }

    /** Null while no photo is set, which the pictures' loader (ImageUtil.loadImagePath) shows as its fallback. */
    public static String getProfileImagePath() {
        return getString(KEY_PROFILE_PICTURE, null);
    }

    public static String getProfilePicturePath() {
        return getProfileImagePath();
    }

    public static String getProfilePicPath() {
        return getProfileImagePath();
    }

    public static String getHiddenPin() {
        return getString(KEY_HIDDEN_CHAT_PIN, "");
    }

    public static String getPin() {
        return getHiddenPin();
    }

    // ---- presence ----

    public static String getPresenceStatus() {
        // A user who never set a status reads as "online".
        return getString(KEY_PRESENCE_STATUS, "online");
    }

    public static String getStatus() {
        return getPresenceStatus();
    }

    public static String getPresence() {
        return getPresenceStatus();
    }

    public static String getPresenceCode() {
        return getPresenceStatus();
    }

    public static String getPresenceNote() {
        return getString(KEY_PRESENCE_NOTE, "");
    }

    public static String getStatusText() {
        return getPresenceNote();
    }

    public static String getStatusNote() {
        return getPresenceNote();
    }

    public static String getStatusMessage() {
        return getPresenceNote();
    }

    public static String getPresenceMessage() {
        return getPresenceNote();
    }

    // ---- virtual number sign-up ----

    public static String getVirtualNumber() {
        return getString(KEY_VIRTUAL_NUMBER, "");
    }

    public static boolean hasVirtualNumber() {
        // True for any stored number, whether or not it is active. Activity is the separate
        // "virtual_number_active" flag.
        return !TextUtils.isEmpty(getVirtualNumber());
    }

    /**
     * A request for a virtual number was sent and no number is active yet, so no second request
     * may go out.
     */
    public static boolean isRequestBlocked() {
        // Trace: with a request id stored and the active flag false, this returns true. After
        // setNumberActive(true) it returns false. With no request id stored it returns false
        // whatever the flag says.
        return !TextUtils.isEmpty(getString(KEY_REQUEST_ID, "")) && !getBoolean(KEY_NUMBER_ACTIVE, false);
    }

    // ---- time: the offset of the server clock from this device, set from NTP ----

    public static long getTimeAdjustment() {
        // Stored raw as a long; the default 0 leaves device time unchanged in getCurrentTime.
        return getLong(KEY_TIME_ADJUSTMENT, 0L);
    }

    public static long getServerTimeOffset() {
        return getTimeAdjustment();
    }

    public static long getTimeOffset() {
        return getTimeAdjustment();
    }

    /**
     * The server's current time in milliseconds.
     */
    public static long getCurrentTime() {
        // Example: a device clock of 1,000,000 ms with an adjustment of -2,500 gives 997,500. A
        // positive adjustment means the server is ahead of the device.
        return System.currentTimeMillis() + getTimeAdjustment();
    }

    // ---- servers ----

    public static String getServerAddress() {
        return getString(KEY_SERVER_ADDRESS, "");
    }

    public static int getPort() {
        return getInt(KEY_SERVER_PORT, 0);
    }

    /** The domain of the user's SIP address: the switch that the provisioning named (empty before it). */
    public static String getDomain() {
        // Reads nothing from prefs, so the result changes whenever SIPProvider's configuration
        // does, independent of the stored "domain" entry.
        return SIPProvider.getConfig().SWITCH_IP;
    }

    public static String getApiUrl() {
        return getString(KEY_API_URL, "");
    }

    /**
     * The live chat server: the "live_chat_server" entry of the settings or else the system property
     * "live.chat.server" (a server of this machine, as "provisioning_server" names the provisioning
     * server), else the "server_url" stored from the build's configuration on the first start.
     */
    public static String getServerUrl() {
        // The "live_chat_server" entry is read with its plain key and without deciphering, unlike
        // getString; only the "server_url" fallback goes through the cipher. If "live_chat_server"
        // is stored as an empty string, the system property is skipped and the stored server_url
        // is used.
        String url = prefs.getString("live_chat_server", System.getProperty("live.chat.server", ""));
        return url.isEmpty() ? getString(KEY_SERVER_URL, "") : url;
    }

    /**
     * A web service's address: the {@code key} entry of the settings or else the system property
     * {@code property} (a server of this machine, as for the live chat), else {@code builtIn}.
     */
    public static String getServiceUrl(String key, String property, String builtIn) {
        // Precedence is the settings entry, then the system property, then builtIn. Because prefs
        // returns the stored value whenever the key exists, an entry stored as "" skips the
        // property and yields builtIn. Neither the key nor the value passes through StringCipher
        // here.
        String url = prefs.getString(key, System.getProperty(property, ""));
        return url.isEmpty() ? builtIn : url;
    }

    public static String getAppKey() {
        return getString(KEY_APP_KEY, "");
    }

    public static String getClientId() {
        return getString(KEY_CLIENT_ID, "");
    }

    // ---- flags ----

    /**
     * A chat key ("target-isGroup") is valid once its oldest history has been fetched.
     */
    public static boolean isValidChatKey(String chatKey, boolean defValue) {
        // The chat key itself becomes the preference key, enciphered by getBoolean, so each chat
        // has its own flag. A chat that was never marked returns defValue.
        return getBoolean(chatKey, defValue);
    }

    public static boolean hasPendingReset() {
        // Defaults to false, so nothing is pending until the flag is written.
        return getBoolean(KEY_PENDING_RESET, false);
    }

    public static boolean isSyncEnabled() {
        // Defaults to false, so sync stays off until the flag is written.
        return getBoolean(KEY_SYNC_ENABLED, false);
    }
}
