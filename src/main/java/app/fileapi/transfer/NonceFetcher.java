/*
 * Gets a nonce from the server in two ways. fetchNonce sends an asynchronous request and hands the
 * nonce, or null when it cannot be obtained, to a NonceCallback. fetchNonceSync blocks its thread
 * and returns the nonce or null. The asynchronous path accepts either a JSON body or the server's
 * key=value text form, which RequestHelper.parseNonceResponse turns into JSON first.
 */
package app.fileapi.transfer;

import android.util.Log;

import com.elvalio.api.fileApi.FormDataType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NonceFetcher {

    public static void fetchNonce(String url, Map<String, String> nonceParams, String requestBody,
                                  final NonceCallback callback) {

        // decodeResponse is false and the nonce parameters go out as body form fields; the call
        // returns at once and the result arrives in the anonymous callback.
        RequestHelper.sendRequest(url, nonceParams, requestBody, false,
                FormDataType.BODY_FORM_DATA, new FileCallback() {
                    @Override
                    public void onSuccess(String url) {

                        try {
                            // Despite its name, url here holds the response body; a JSON body with
                            // a nonce key is handled right away.
                            JSONObject jsonObject = new JSONObject(url);
                            String nonce = jsonObject.getString("nonce");

                            String req = "Nonce = " + nonce;
                            Log.i("NONCE", req);
                            callback.onNonce(nonce);
                        } catch (Exception e2) {

                            // Reached when the body is not JSON or lacks a nonce key; only text
                            // mentioning nonce gets the second, key=value parse, e.g.
                            // "status=1<br>nonce=abc" becomes {"status":"1","nonce":"abc"}.
                            if (url.contains("nonce")) {

                                try {
                                    String content = RequestHelper.parseNonceResponse(url);
                                    JSONObject jsonObject = new JSONObject(content);
                                    String nonce = jsonObject.getString("nonce");

                                    String req = "Nonce = " + nonce;
                                    Log.i("NONCE", req);
                                    callback.onNonce(nonce);

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                    String req = "error : nonce parsing failed. No nonce tag on response";
                                    Log.i("NONCE", req);

                                    callback.onNonce(null);
                                }

                            } else {

                                String req = "error : nonce parsing failed. No nonce tag on response";
                                Log.i("NONCE", req);

                                callback.onNonce(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception exp) {
                        // Transport failures are reported the same way as a missing nonce: with
                        // null.
                        callback.onNonce(null);
                    }
                });
    }

    /**
     * !!!!!!!!!!!!!!!NEVER!!!!!!!!!! run this on UI thread
     */
    public static String fetchNonceSync(String url, Map<String, String> nonceParams) {

        try {

            // getRequest already runs the reply through parseNonceResponse, so this JSON parse
            // reads that converted output, not the raw body.
            String nonceResp = RequestHelper.getInstance().getRequest(url, nonceParams);

            JSONObject jsonObject = new JSONObject(nonceResp);
            return jsonObject.getString("nonce");
        } catch (Exception ignored) {
            Log.i("NONCE", "Exception", ignored);
        }

        return null;
    }

    /**
     * Receives the fetched nonce, or null when it could not be obtained.
     */
    public interface NonceCallback {

        void onNonce(String nonce);

    }

    /**
     * The NonceCallback of a request that waits for its nonce (NonceRequestListener,
     * RetryNonceRequestListener).
     */
    public interface NonceListener extends NonceCallback {
    }


}
