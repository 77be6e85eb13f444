/*
 * Thin Timber-based error and info logger that substitutes fixed text for a null exception or
 * message.
 */
package app.util;

import timber.log.Timber;

public class ErrorLogger {



    /**
     * clsName is not used.
     */
    public ErrorLogger(String clsName) {}

    /**
     * Logs only the localized message, not the stack trace.
     */
    public void logException(Exception ex){
        if(ex!=null){
            Timber.e(
                    ex.getLocalizedMessage()
            );
        }
        else
            Timber.e("No error message found");
    }
    public void logError(String msg){
        if(msg!=null)
            Timber.e(msg);
        else
            Timber.e("No error message found");
    }
    public void logInfo(String msg){
        if(msg!=null)
            Timber.i(msg);
        else
            Timber.i("no data send on logger");
    }
}
