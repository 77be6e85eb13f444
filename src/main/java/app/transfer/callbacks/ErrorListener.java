/*
 * Callback that receives an exception; ProfileInfoHelper also passes null to it to signal success.
 */
package app.transfer.callbacks;

public interface ErrorListener {

  	void onException(Exception exception);
}
