/*
 * Holds a shared preferences reference that is null until other code assigns it.
 */
package h.c0.e.contacts;

import android.content.SharedPreferences;

public class PreferencesHolder {
    public static SharedPreferences prefs;
}
