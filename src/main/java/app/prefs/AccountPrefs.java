/*
 * Static helpers over one SharedPreferences file held in prefs. initFirstLaunch must run first,
 * because every getter and setter uses prefs and throws NullPointerException while it is null. On
 * the first launch it also seeds privacy, media and tone defaults. Each put applies its own
 * separate edit.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.text.TextUtils;

import com.elvalio.itelmobiledialer.privacy.PrivacyStates;

public class AccountPrefs {

    public static SharedPreferences prefs;

    public static int getInt(String key){

        return prefs.getInt(key, 0);
    }

    public static int getIntOrDefault(String key,int def){

        return prefs.getInt(key, def);
    }

    /**
     * Missing keys read as true.
     */
    public static boolean getBoolean(String key){

        return prefs.getBoolean(key, true);
    }

    /**
     * Stored values 0, 1 and 2 map to EveryOne, MyContacts and NoBody. Any other value, including
     * a missing key read as 0, gives EveryOne.
     */
    public static PrivacyStates getPrivacyState(String key) {
        int value = getInt(key);
        PrivacyStates state = PrivacyStates.EveryOne;
        switch (value) {
            case 0:
                state = PrivacyStates.EveryOne;
                break;
            case 1:
                state = PrivacyStates.MyContacts;
                break;
            case 2:
                state = PrivacyStates.NoBody;
                break;

        }

        return state;

    }
    public static void putInt(String key, int message) {
        prefs.edit().putInt(key, message).apply();
    }

    public static void putString(String key, String message) {
        prefs.edit().putString(key, message).apply();
    }

    public static void putBoolean(String key, boolean message) {

        prefs.edit().putBoolean(key, message).apply();
    }

    /**
     * Stores the length under key+"Size" and each value under key+"Index"+position. For example,
     * MEDIA_ON_WIFI_DATASize is 4, with values in MEDIA_ON_WIFI_DATAIndex0 through Index3.
     */
    public static void putBooleanArray(boolean[] mediaOnMobile, String key) {
        int counter = 0;

        putInt(key + "Size", mediaOnMobile.length);
        for (boolean value : mediaOnMobile) {
            putBoolean(key + "Index" + counter, value);
            counter++;
        }
    }

    public static void initFirstLaunch(Context activity){

        String packageDotName = "ifta";
        if(!TextUtils.isEmpty(packageDotName)) {

            prefs = activity.getSharedPreferences("ACCOUNT_PREFERENCE" + packageDotName, Context.MODE_PRIVATE);

            // FIRST_LAUNCH reads true when absent and is cleared before seeding. The stored 1 for
            // both privacy keys reads back as MyContacts.
            if (prefs.getBoolean("FIRST_LAUNCH", true)) {
                prefs.edit().putBoolean("FIRST_LAUNCH", false).apply();
                putInt("PROFILE_PICTURE_PRIVACY", 1);
                putInt("STATUS_PRIVACY", 1);



                putBooleanArray(new boolean[]{true, true,true, true}, "MEDIA_ON_MOBILE_DATA");
                putBooleanArray(new boolean[]{true, true, true, true}, "MEDIA_ON_WIFI_DATA");

                putString("RINGTONE_URI", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString());
                putString("NOTIFICATION_TONE_URI", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
            }
        }
    }

}
