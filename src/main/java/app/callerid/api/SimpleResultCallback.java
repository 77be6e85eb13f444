package app.callerid.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback class to receive simple result - message and status as plain text.
 *
 */
public class SimpleResultCallback implements app.callback.result.ResultCallback {
	public final ResultCallback callback;
	
	public SimpleResultCallback(CallerIdApi instance, ResultCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Called when operation is failed
	 *
	 * @param message contains some text describing failure reason
	 */
	@Override
	public void onFailed(String message) {
		
		// Wrapping the message in an Exception makes a non-null argument mean failure.
		callback.onResult(new Exception(message));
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
