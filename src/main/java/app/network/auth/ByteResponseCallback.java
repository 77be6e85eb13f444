/*
 * Receives either the raw bytes of an upload response or a failure message.
 */
package app.network.auth;

public interface ByteResponseCallback {
    void onResponseSuccess(byte[] data);

    void onResponseFailed(String failedResult);
}
