package app.callerid.api;

import android.text.TextUtils;

import com.kloudtalk.app.R;

import app.chat.message.util.ChatMessageUtils;

/**
 * Callback class to receive simple result - status as plain text.
 *
 */
public class StatusResultCallback implements app.callback.result.ResultCallback {
	public final ResultCallback callback;
	
	public StatusResultCallback(CallerIdApi instance, ResultCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Called when operation is failed. The callback is always notified of the
	 * failure.
	 *
	 * @param message contains some text describing failure reason, may be empty
	 */
	@Override
	public void onFailed(String message) {
		
		// Empty messages, or ones without both "status" and a '1', are passed on as they are
		// or as the localized unsuccessful string.
		if (!TextUtils.isEmpty(message)) {
			if (message.contains("status") && message.contains("1")) {
				// The server text is replaced by the localized unsuccessful string.
				callback.onResult(new Exception(ChatMessageUtils.getResourceString(R.string.unsuccessful)));
			} else {
				callback.onResult(new Exception(message));
			}
		} else {
			callback.onResult(new Exception(ChatMessageUtils.getResourceString(R.string.unsuccessful)));
		}
		
		CallerIdApi.log.logInfo(message);
	}
	
	/**
	 * Called when operation is succeed
	 *
	 * @param result data which is received from server as an operation result
	 */
	@Override
	public void onSuccess(String result) {
		
		CallerIdApi.log.logInfo(result);
		
		// Any '0' character in the response counts as success.
		if (result.contains("0")) {
			callback.onResult(null);
			return;
		}
		
		callback.onResult(new Exception("Unsuccessful"));
	}
}
