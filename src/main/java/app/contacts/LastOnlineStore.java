/*
 * Keeps one long timestamp in a static SharedPreferences, which must be assigned before use; an
 * unset value reads as 0.
 */
package app.contacts;

import android.content.SharedPreferences;

public class LastOnlineStore {
    public static SharedPreferences prefs;

    public static long getLastOnlineTime() {
        return prefs.getLong("LAST_ONLINE_TIME", 0L);
    }

    public static void setLastOnlineTime(long j) {
        prefs.edit().putLong("LAST_ONLINE_TIME", j).apply();
    }
}
