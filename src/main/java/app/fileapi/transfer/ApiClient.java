package app.fileapi.transfer;

import android.text.TextUtils;

import com.elvalio.api.fileApi.FormDataType;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.google.gson.Gson;

import app.callback.result.ResultCallback;

import java.util.HashMap;

/**
 * The billing web server's client: form posts to the .jsp APIs at DialerService.baseUrl (the
 * address that provisioning sends, or -Dbilling.server until then). The calls that pass the
 * fields of their API (user and the like) as a second map are signed with a nonce (FileUploader);
 * the others go out as they are, for callers that sign them themselves or need no account. The
 * boolean asks for the reply's "k=v" pairs as JSON text instead of the reply itself.
 */
public class ApiClient extends FileUploader {

    /** The account API that the path-less sendRequest posts to. */
    public static String accountApiPath = "api/virtualNumberAPI.jsp";

    public static volatile ApiClient instance;

    /**
     * Picks up the billing address each time, since provisioning can change it.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        if (!TextUtils.isEmpty(DialerService.baseUrl)) {
            baseUrl = DialerService.baseUrl;
        }
        return instance;
    }

    public void sendRequest(String path, HashMap<String, String> params, ResultCallback callback, boolean decodeResponse) {
        send(urlOf(baseUrl, path), params, null, FormDataType.BODY_FORM_DATA, callback, decodeResponse, null);
    }

    public void request(String path, HashMap<String, String> params, ResultCallback callback, boolean decodeResponse) {
        sendRequest(path, params, callback, decodeResponse);
    }

    public void sendRequest(String path, HashMap<String, String> params, HashMap<String, String> defaultParams,
                            ResultCallback callback) {
        sendRequest(path, params, defaultParams, callback, false);
    }

    public void sendRequest(String path, HashMap<String, String> params, HashMap<String, String> defaultParams,
                            ResultCallback callback, boolean decodeResponse) {
        makeRequest(urlOf(baseUrl, path), params, FormDataType.BODY_FORM_DATA, defaultParams, null, callback, 0, decodeResponse);
    }

    public void request(String path, HashMap<String, String> params, HashMap<String, String> defaultParams,
                        ResultCallback callback) {
        sendRequest(path, params, defaultParams, callback, false);
    }

    public void request(String path, HashMap<String, String> params, HashMap<String, String> defaultParams,
                        ResultCallback callback, boolean decodeResponse) {
        sendRequest(path, params, defaultParams, callback, decodeResponse);
    }

    public void sendRequest(HashMap<String, String> params, ResultCallback callback) {
        sendRequest(accountApiPath, params, new HashMap<>(), callback, false);
    }

    /**
     * Signs with a nonce asked for with nonceParams, for APIs that name their own nonce request.
     */
    public void requestWithNonce(String path, HashMap<String, String> params, HashMap<String, String> nonceParams,
                                 ResultCallback callback, boolean decodeResponse) {
        String url = urlOf(baseUrl, path);
        NonceFetcher.fetchNonce(url, nonceParams, null,
                new NonceRequestListener(this, callback, url, params, FormDataType.BODY_FORM_DATA, null, 0, decodeResponse));
    }

    /**
     * Posts request as a JSON body; params, if any, go in the address.
     */
    public void post(String path, Object request, HashMap<String, String> params, ResultCallback callback) {
        send(urlOf(baseUrl, path), params, new Gson().toJson(request), FormDataType.URL_PARAM, callback, false, null);
    }
}
