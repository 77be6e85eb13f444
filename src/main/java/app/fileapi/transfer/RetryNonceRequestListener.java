/*
 * Continues a retried upload once a fresh nonce arrives. A null nonce fails the ResultCallback on
 * the main thread through NonceNullRunnable. Otherwise the nonce replaces the static
 * FileUploader.nonce, and the request is sent again through the UploadRetryContext's fileUploader.
 */
package app.fileapi.transfer;

import android.os.Handler;
import android.os.Looper;

import com.elvalio.api.fileApi.FormDataType;

import app.callback.result.ResultCallback;

import java.util.HashMap;

public final class RetryNonceRequestListener implements NonceFetcher.NonceListener {
    public final FileUploader.UploadRetryContext uploader;
    public final ResultCallback listener;
    public final String url;
    public final HashMap params;
    public final FormDataType formDataType;
    public final HashMap headers;
    /**
     * Attempt number captured when this listener was made; a value of 2 here reaches makeRequest
     * as 3.
     */
    public final int retryCount;
    public final boolean verbose;

    public RetryNonceRequestListener(FileUploader.UploadRetryContext uploader,
                                     ResultCallback listener, String url,
                                     HashMap params, FormDataType formDataType, HashMap headers, int retryCount, boolean verbose) {
        this.uploader = uploader;
        this.listener = listener;
        this.url = url;
        this.params = params;
        this.formDataType = formDataType;
        this.headers = headers;
        this.retryCount = retryCount;
        this.verbose = verbose;
    }

    @Override
    public void onNonce(String nonceKey) {
        if (nonceKey == null) {
            // Posting to the main looper runs the failure callback on the UI thread, whatever
            // thread delivered the nonce.
            new Handler(Looper.getMainLooper()).post(new NonceNullRunnable(listener));
        } else {
            FileUploader.nonce = nonceKey;
            // Retry through the enclosing uploader with the next attempt number
            uploader.fileUploader.makeRequest(url, params, formDataType, headers, null, listener, retryCount + 1, verbose);
        }
    }
}
