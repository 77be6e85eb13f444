/*
 * Receives a transfer outcome; ApiCallback passes a null error on success and an exception on
 * failure, plus the text to show.
 */
package app.balancetransfer.api;

public interface TransferCallback {
    void onResult(Exception error, String text);
}
