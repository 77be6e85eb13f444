/*
 * Debug helper that writes the current thread's stack trace to the info log, one frame per line
 * under a dashed header, and returns the same text.
 */
package util.testing;

import android.util.Log;

import java.util.HashMap;

public class StackTraceLogger {

    private static HashMap<String, Integer> waitingCallback = new HashMap<>();

    public static String dumpStackTrace() {
        // The array includes the frame of this helper itself as well as its callers.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder("------------------------------------------------" + "\n");
        for (StackTraceElement trace : stackTraceElements) {
            builder.append(trace.toString());
            builder.append("\n");
        }
        Log.i("voldemort", builder.toString());
        return builder.toString();
    }


}
