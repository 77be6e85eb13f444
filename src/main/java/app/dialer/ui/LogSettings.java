package app.dialer.ui;

import android.util.Log;

/**
 * The level (an android.util.Log priority) from which the dialer's own diagnostics are logged.
 */
public class LogSettings {
    public static int level = Log.INFO;
}
