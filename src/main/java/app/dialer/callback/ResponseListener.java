package app.dialer.callback;

/**
 * This callback is for getting different response from APIs
 */
public interface ResponseListener {
    /**
     * Passes the name of the API together with its raw response string.
     */
    void onResponse(String apiName, String response);
}
