/*
 * Callback taking a result string on success or an error string on failure.
 */
package app.callback.result;

public interface ResultCallback {

    void onSuccess(String resultUrl);

    void onFailed(String error);

}
