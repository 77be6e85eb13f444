package logging.util;

import android.util.Log;

import java.util.Locale;

import timber.log.Timber;

/**
 * The signalling message log (MessageManager): the static methods format their message with the
 * given arguments (String.format) and write it to logcat under TAG; tree is a Timber tree that
 * writes to logcat the same way, for the callers that log through a Tree.
 */
public final class AppLog {
    public static final String TAG = "AppLog";

    /** A logcat tree tagged with the calling class, as Timber's debug tree does. */
    public static class Tree extends Timber.DebugTree {
    }

    public static final Tree tree = new Tree();

    private AppLog() {
    }

    static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(Locale.US, message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void trace(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void verbose(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void logException(Exception e) {
        Log.e(TAG, e == null ? "null" : String.valueOf(e.getMessage()), e);
    }
}
