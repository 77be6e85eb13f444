/*
 * Wraps android.util.Log with one tag per instance. info and log go to logInfo, error(String) goes
 * to logError, and both exception overloads go to logException. debug does its own null check, so
 * every path swaps a null message for fixed text.
 */
package app.dialer.ui;

import android.util.Log;

public class TagLogger {

    public String tag = "iftaLog";

    public TagLogger(String tag) {
        this.tag = tag;

    }

    /**
     * android.util.Log rejects a null message, so each method logs fixed text in its place.
     */
    public void logException(Exception e) {

        // An exception without a localized message is still logged at error level, with the fixed
        // text.
        if (e.getLocalizedMessage() != null)
            Log.e(tag, e.getLocalizedMessage());
        else Log.e(tag,"No error message found");
    }

    public void logError(String msg) {
        if (msg != null)
        Log.e(tag,  msg);
        else Log.e(tag,"No error message found");
    }

    public void logInfo(String msg) {
        if (msg != null)
        Log.i(tag,  msg);
        else Log.i(tag,"no data send on logger");

    }

    public void info(String msg) {
        logInfo(msg);
    }

    public void log(String msg) {
        logInfo(msg);
    }

    public void debug(String msg) {
        Log.d(tag, msg != null ? msg : "no data send on logger");
    }

    public void error(String msg) {
        logError(msg);
    }

    public void error(Exception e) {
        logException(e);
    }

    /**
     * This overload behaves exactly like error(Exception), since both end in logException.
     */
    public void logError(Exception e) {
        logException(e);
    }

}
