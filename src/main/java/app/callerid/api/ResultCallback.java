package app.callerid.api;

/**
 * Callback to deliver the result of an operation.
 *
 */
public interface ResultCallback {
	/**
	 * Callback method to deliver result of the operation.
	 *
	 * @param e the error if the operation failed, otherwise <b>null</b>
	 */
	void onResult(Exception e);
}
