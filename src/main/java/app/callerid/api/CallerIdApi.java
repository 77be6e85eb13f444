package app.callerid.api;

import h.c0.e.contacts.UserSession;
import com.elvalio.itelmobiledialer.util.AppLogger;

import java.util.HashMap;

/**
 * Caller ID API singleton holding the default request parameters.
 *
 */
public class CallerIdApi {
	public static final AppLogger log = new AppLogger("CallerIdApi");
	/**
	 * Read once at class load, so later session changes are not seen here.
	 */
	public static final String userId = UserSession.getUserId();
	public static final HashMap<String, String> paramsCache = new HashMap<>();
	public static volatile CallerIdApi instance;
	/**
	 * Getting CallerIdApi instance.
	 *
	 * @return CallerIdApi instance
	 */
	public static CallerIdApi getInstance() {
		
		// Double-checked locking. volatile makes the second check see a fully built instance.
		if (instance == null) {
			
			synchronized (CallerIdApi.class) {
				
				if (instance == null) {
					instance = new CallerIdApi();
				}
			}
		}
		
		return instance;
	}
	
	public final HashMap<String, String> getDefaultParams() {
		final HashMap<String, String> params = paramsCache;
		// The shared cached map itself is returned, so callers' changes persist. "user" is set
		// from the current session on every call.
		params.put("user", UserSession.getUserId());
		return params;
	}
}
