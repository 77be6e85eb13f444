/*
 * Single shared string map; Hashtable locks each call and rejects null keys or values.
 */
package app.dialer.ui;

import java.util.Hashtable;

public class SettingsCache {
    public static final SettingsCache INSTANCE = new SettingsCache();

    public Hashtable<String, String> values;

    public SettingsCache() {
        values = new Hashtable<String, String>();
    }
}
