/*
 * Adapts a string result callback to a TransferCallback, turning each server reply or error text
 * into a message for the user through BalanceTransferApi.parseResponse.
 */
package app.balancetransfer.api;

import app.callback.result.ResultCallback;

public class ApiCallback implements ResultCallback {
    public final TransferCallback callback;
    public final BalanceTransferApi owner;

    public ApiCallback(BalanceTransferApi owner, TransferCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailed(String error) {
        // The error text is both wrapped in the exception and parsed, so a JSON error body still
        // yields its failureReason or status message.
        callback.onResult(new Exception(error), BalanceTransferApi.parseResponse(owner, error));
        BalanceTransferApi.log.logInfo(error);
    }

    @Override
    public void onSuccess(String result) {
        callback.onResult(null, BalanceTransferApi.parseResponse(owner, result));
    }
}
