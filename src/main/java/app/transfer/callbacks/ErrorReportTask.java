/*
 * Runnable that, when run, wraps the stored message in a new Exception and hands it to the
 * listener; ProfileInfoHelper posts it on the main handler to report a failed profile fetch.
 */
package app.transfer.callbacks;

public final class ErrorReportTask implements Runnable {
    public final ErrorListener listener;
    public final String message;

    @Override
    public void run() { listener.onException(new Exception(message)); }

    public ErrorReportTask(ErrorListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }
}
