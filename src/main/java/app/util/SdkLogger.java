/*
 * Forwards log calls to Timber at the matching level, but only while SIPProvider.loggingEnabled is
 * true. The tag argument of each method is not used. A static block holds code for appending logs
 * to a dated file on external storage, and that code does not run.
 */
package app.util;

import android.os.Environment;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

/**
 * Simple logger for the SDK
 */
public class SdkLogger {

    public static SimpleDateFormat dateFormat;
    public static File logDir;
    public static String fileName;
    public static File logFile ;
    public static BufferedWriter writer;

    public static void logVerbose(String tag, String msg){
        if(SIPProvider.loggingEnabled){
            Timber.v(msg);
        }

    }
    public static void logDebug(String tag, String msg){
        if(SIPProvider.loggingEnabled){
            Timber.d(msg);
        }

    }
    public static void logInfo(String tag, String msg){
        if(SIPProvider.loggingEnabled){
            Timber.i(msg);
        }

    }
    public static void logWarn(String tag, String msg){
        if(SIPProvider.loggingEnabled){
            Timber.w(msg);
        }

    }
    public static void logError(String tag, String msg){
        if(SIPProvider.loggingEnabled){
            Timber.e(msg);
        }
    }

    /**
     * The throwable is passed first, so Timber records its stack trace along with msg.
     */
    public static void logErrorWithThrowable(String tag, String msg, Throwable t){
        if(SIPProvider.loggingEnabled){
            Timber.e(t, msg);
        }

    }

    static {
        // writing the log to a file is switched off
        if(false) {
            // Because this block is skipped, dateFormat, logDir, fileName, logFile and writer all
            // stay null.
            try {
                dateFormat  = new SimpleDateFormat("");
                logDir = new File(Environment.getExternalStorageDirectory(), "");
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }
                // The name is SDK_Log_ plus the current day as year-month-day plus .log, giving
                // one file per day.
                fileName = "SDK_Log_" +
                            new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + ".log";

                logFile     = new File(logDir, fileName);
                // The file is opened in append mode with a 4096-character buffer, so existing
                // contents of that day's file are kept.
                writer      = new BufferedWriter(new FileWriter(logFile,true), 4096);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
