package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * The app-wide logger. BaseApplication creates the one instance from its Builder; the static
 * methods then write to logcat under its tag, and the show methods put the text in a toast on the
 * main thread (a true flag makes the toast long). log and logMessage with a true flag also show the
 * text. Before the instance exists, every call only logs.
 */
public class AppLogger {

    public static Builder builder;
    public static AppLogger instance;

    public final Context context;
    public final String tag;
    public final LogLevel level;
    public final File logFile;

    public enum LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    public static class Builder {
        public Context context;
        public LogLevel level = LogLevel.INFO;
        public String tag = "dialerLog";

        public Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * Becomes the instance that the static methods use. logFile, when given, receives the lines of
     * write.
     */
    public AppLogger(Context context, String tag, LogLevel level, File logFile) {
        this.context = context == null ? null : context.getApplicationContext();
        this.tag = tag;
        this.level = level == null ? LogLevel.INFO : level;
        this.logFile = logFile;
        instance = this;
    }

    /**
     * A logger named for one part of the app. It does not replace the app-wide instance; its
     * static methods log as that instance does.
     */
    public AppLogger(String tag) {
        this.context = null;
        this.tag = tag;
        this.level = LogLevel.INFO;
        this.logFile = null;
    }

    static String tag() {
        AppLogger logger = instance;
        return logger == null || logger.tag == null ? "dialerLog" : logger.tag;
    }

    static boolean enabled(LogLevel messageLevel) {
        AppLogger logger = instance;
        return logger == null || messageLevel.ordinal() >= logger.level.ordinal();
    }

    static String text(String message) {
        return message == null ? "null" : message;
    }

    public static void logDebug(String message) {
        if (enabled(LogLevel.DEBUG)) Log.d(tag(), text(message));
    }

    public static void debug(String message) {
        logDebug(message);
    }

    public static void log(String message) {
        if (enabled(LogLevel.INFO)) Log.i(tag(), text(message));
    }

    public static void log(String message, boolean show) {
        log(message);
        if (show) postToast(message, false);
    }

    public static void logInfo(String message) {
        log(message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void logMessage(String message, boolean show) {
        log(message, show);
    }

    public static void logFlag(boolean flag) {
        log(String.valueOf(flag));
    }

    public static void logList(List<String> list) {
        log(String.valueOf(list));
    }

    public static void logError(String message) {
        if (enabled(LogLevel.ERROR)) Log.e(tag(), text(message));
    }

    public static void logException(Exception e) {
        if (enabled(LogLevel.ERROR)) Log.e(tag(), text(e == null ? null : e.getLocalizedMessage()), e);
    }

    /**
     * Logs the line and appends it to the log file, if the instance has one.
     */
    public static void write(String message) {
        log(message);
        AppLogger logger = instance;
        if (logger == null || logger.logFile == null) return;
        try (FileWriter writer = new FileWriter(logger.logFile, true)) {
            writer.write(text(message));
            writer.write('\n');
        } catch (IOException e) {
            Log.e(tag(), "log file not written", e);
        }
    }

    public static void showToast(String message, boolean longDuration) {
        log(message);
        postToast(message, longDuration);
    }

    static void postToast(final String message, final boolean longDuration) {
        AppLogger logger = instance;
        if (logger == null || logger.context == null || message == null) return;
        final Context context = logger.context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(String message) {
        showToast(message, false);
    }

    public static void show(String message) {
        showToast(message, false);
    }

    public static void toast(String message) {
        showToast(message, false);
    }

    public static void showMessage(String message) {
        showToast(message, false);
    }

    public static void showMessage(String message, boolean longDuration) {
        showToast(message, longDuration);
    }

    public static void showAlert(String message, boolean longDuration) {
        showToast(message, longDuration);
    }

    public static void info(String message) {
        showToast(message, false);
    }

    public static void info(String message, boolean longDuration) {
        showToast(message, longDuration);
    }

    public static void warn(String message) {
        if (enabled(LogLevel.WARN)) Log.w(tag(), text(message));
        postToast(message, false);
    }

    public static void error(String message) {
        logError(message);
        postToast(message, false);
    }

    public static void showError(String message) {
        logError(message);
        postToast(message, false);
    }

    public static void showError(int messageId) {
        AppLogger logger = instance;
        if (logger == null || logger.context == null) return;
        showError(logger.context.getString(messageId));
    }
}
