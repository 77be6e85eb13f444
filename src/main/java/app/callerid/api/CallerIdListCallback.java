package app.callerid.api;

import app.accessnumber.CallerIdListUpdater;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback class to receive result of the 'get caller id list' operation.
 *
 */
public class CallerIdListCallback implements app.callback.result.ResultCallback {
	public final CallerIdListUpdater listener;
	
	public CallerIdListCallback(CallerIdApi instance, CallerIdListUpdater listener) {
		this.listener = listener;
	}
	
	/**
	 * Called when operation is failed
	 *
	 * @param message contains some text describing failure reason
	 */
	@Override
	public void onFailed(String message) {
		// A failure reaches the updater as an Exception with a null list.
		listener.updateCallerList(new Exception(message), null);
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
		ArrayList<String> callerList = null;
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			
			// Only status "0" with a callerID key yields a list. Otherwise callerList stays null
			// and the updater keeps its current entries.
			if (jsonObject.has("status") && "0".equals(jsonObject.getString("status")) && jsonObject.has("callerID")) {
				
				callerList = new ArrayList<>();
				String callerId;
				
				// callerID is read as an array if its value is an array,
				// otherwise as one string.
				if (jsonObject.get("callerID") instanceof JSONArray) {
					JSONArray jsonArray = jsonObject.getJSONArray("callerID");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++)
							callerList.add(jsonArray.optString(i));
					}
				} else {
					callerId = jsonObject.getString("callerID");
					callerList.add(callerId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Parse errors are not passed on as errors; the updater just receives a null list.
			callerList = null;
		}
		
		listener.updateCallerList(null, callerList);
	}
}
