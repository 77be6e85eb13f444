package app.bundle.net;

/**
 * Results of a SubscriptionFetcher request: a status code, and for some codes the server's text.
 */
public interface ResponseCallback {
    void onStatusCode(int statusCode);

    void onResponse(int statusCode, String response);
}
