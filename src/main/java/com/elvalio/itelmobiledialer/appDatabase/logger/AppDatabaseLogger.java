/*
 * Static helpers that send database-layer messages and exceptions to one shared ErrorLogger,
 * turning an int or a list of strings into text first.
 */
package com.elvalio.itelmobiledialer.appDatabase.logger;

import app.util.ErrorLogger;

import java.util.List;

import timber.log.Timber;

public class AppDatabaseLogger {

    /**
     * Created once when the class loads and shared by every overload except the int one.
     */
    private static final ErrorLogger logger = new ErrorLogger("SlothLogger");


    public static void error(final Exception e) {
        logger.logException(e);
    }

    public static void log(final String message) {
        logger.logInfo(message);
    }

    public static void log(final int message) {
        // Goes straight to the shared log tree instead of through the logger instance
        Timber.Forest.i(String.valueOf(message), new Object[0]);
    }


    /**
     * A null list logs a placeholder instead of failing.
     */
    public static void log(final List<String> messages) {

        if (messages == null) {
            logger.logInfo("NULL list");
        } else {
            // Each entry goes on its own line after its index, so ["a", "b"] is logged as one
            // message "0 : a\n1 : b\n".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < messages.size(); i++) {
                builder.append(i);
                builder.append(" : ");
                builder.append(messages.get(i).toString());
                builder.append("\n");
            }
            logger.logInfo(builder.toString());
        }

    }
}
