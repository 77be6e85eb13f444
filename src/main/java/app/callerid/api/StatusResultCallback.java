package app.callerid.api;

import android.text.TextUtils;

import com.kloudtalk.app.R;

import app.chat.message.util.ChatMessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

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
		
		// Only a JSON reply whose status is "0" counts as success. Everything else becomes an
		// "Unsuccessful" error.
		try {
			if ("0".equals(new JSONObject(result).optString("status"))) {
				callback.onResult(null);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		callback.onResult(new Exception("Unsuccessful"));
	}
}
