/*
 * Continues an upload once a nonce fetch finishes. A null nonce fails the caller's ResultCallback
 * on the main thread. Otherwise the nonce is written to the static FileUploader.nonce, which every
 * upload shares, and the same request is sent again through makeRequest with the stored arguments.
 */
package app.fileapi.transfer;

import android.os.Handler;
import android.os.Looper;

import com.elvalio.api.fileApi.FormDataType;

import app.callback.result.ResultCallback;

import java.util.HashMap;

public final class NonceRequestListener implements NonceFetcher.NonceListener {
    public final HashMap params;
    public final ResultCallback listener;
    public final FileUploader uploader;
    public final FormDataType formDataType;
    public final HashMap headers;
    /**
     * Passed to makeRequest unchanged, unlike in RetryNonceRequestListener, which adds one.
     */
    public final int retryCount;
    public final String url;
    public final boolean verbose;

    public NonceRequestListener(FileUploader uploader,
                                ResultCallback listener, String url,
                                HashMap params, FormDataType formDataType,
                                HashMap headers, int retryCount, boolean verbose) {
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
            new Handler(Looper.getMainLooper()).post(new NonceNullRunnable(listener));
        } else {
            // Stored before makeRequest is called, so the new value is already in place when the
            // request is sent again.
            FileUploader.nonce = nonceKey;
            uploader.makeRequest(url, params, formDataType, headers, null, listener, retryCount, verbose);
        }
    }
}
