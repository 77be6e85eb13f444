package app.fileapi.transfer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.elvalio.api.fileApi.FormDataType;
import com.elvalio.api.fileApi.types.RequestType;

import app.callback.result.ResultCallback;
import app.upload.callback.TransferCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends form requests to the billing web server, signed with a nonce: the fields go out with
 * "user", "nonce" and "password" = MD5 of nonce + user + password. Without a nonce in hand it
 * first asks the same address for one (the account with an empty nonce; the reply carries
 * "nonce=..."), and a reply with status 106, 109 or 110 (nonce stale) makes it fetch a new one and
 * try again, up to MAX_RETRY times. Replies go to the ResultCallback on the main thread as the
 * server wrote them. The server and account are set by ChatMessageUtils.initMediaConfig (the
 * password also by the sign-up that stores it, before that).
 */
public class FileUploader {

    public static final int MAX_RETRY = 5;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String baseUrl = "";
    public static String authAccount;
    public static String authPassword;
    public static String nonce;

    /**
     * Joins the server address and a path with exactly one "/" between them.
     */
    public static String urlOf(String base, String path) {
        if (base == null) {
            base = "";
        }
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.isEmpty() && !base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    /**
     * The fields that ask for a nonce: the extra fields with the account and an empty nonce.
     */
    public static HashMap<String, String> nonceParams(Map<String, String> headers) {
        HashMap<String, String> params = new HashMap<>();
        if (headers != null) {
            params.putAll(headers);
        }
        String user = userOf(params);
        params.put("user", user);
        params.put("nonce", "");
        params.put("password", md5("" + user + authPassword));
        return params;
    }

    /**
     * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String userOf(Map<String, String> form) {
        String user = form.get("user");
        return TextUtils.isEmpty(user) ? authAccount : user;
    }

    /**
     * Sends params and headers (the fields every request of that API carries) as one signed form;
     * body, if any, is sent as a JSON body.
     */
    public void makeRequest(String url, HashMap params, FormDataType formDataType, HashMap headers,
                            String body, ResultCallback listener, int retryCount, boolean decodeResponse) {
        if (retryCount > MAX_RETRY) {
            mainHandler.post(new NonceFailureTask(listener));
            return;
        }
        String usedNonce = nonce;
        // A nonce signs one request.
        nonce = null;
        if (TextUtils.isEmpty(usedNonce)) {
            NonceFetcher.fetchNonce(url, nonceParams(headers), null,
                    new NonceRequestListener(this, listener, url, params, formDataType, headers, retryCount, decodeResponse));
            return;
        }
        HashMap<String, String> form = new HashMap<>();
        if (params != null) {
            form.putAll(params);
        }
        if (headers != null) {
            form.putAll(headers);
        }
        String user = userOf(form);
        form.put("user", user);
        form.put("nonce", usedNonce);
        form.put("password", md5(usedNonce + user + authPassword));
        RetryContext retry = new RetryContext(this, url, params, formDataType, headers, retryCount);
        send(url, form, body, formDataType, listener, decodeResponse, retry);
    }

    /**
     * Sends the form as it is, without a nonce.
     */
    public void send(String url, Map<String, String> form, String body, FormDataType formDataType,
                     ResultCallback listener, boolean decodeResponse, RetryContext retry) {
        try {
            RequestHelper.sendRequest(url, form, body, false, formDataType,
                    new ReplyCallback(listener, decodeResponse, retry));
        } catch (Exception e) {
            Log.e("FileUploader", "request not sent: " + url, e);
            mainHandler.post(new ExceptionFailureRunnable(listener, e));
        }
    }

    /**
     * Uploads a multipart form to url: File values of params and headers go as file parts, the
     * rest as fields. Runs on the calling thread (RequestHelper.uploadFile waits for the reply and
     * makes the attempts from attempt on, with a fresh nonce each).
     */
    public void upload(String url, Map params, Map headers, TransferCallback listener, int attempt, boolean retry) {
        try {
            UploadRequest request = new UploadRequest();
            request.requestType = RequestType.UPLOAD;
            request.url = url;
            request.formData = new HashMap<>();
            request.uploadFiles = new HashMap<>();
            for (Map fields : new Map[]{params, headers}) {
                if (fields == null) {
                    continue;
                }
                for (Object key : fields.keySet()) {
                    Object value = fields.get(key);
                    if (value instanceof File) {
                        request.uploadFiles.put(String.valueOf(key), (File) value);
                    } else if (value != null) {
                        request.formData.put(String.valueOf(key), String.valueOf(value));
                    }
                }
            }
            ApiConfig.addDefaultParams(request.formData);
            request.callback = new ApiConfig.UploadRequest(listener);
            request.retryable = retry;
            RequestHelper.uploadFile(request, false, retry ? attempt : MAX_RETRY);
        } catch (Exception e) {
            mainHandler.post(new ExceptionErrorRunnable(listener, e));
        }
    }

    /**
     * What a retried request needs: the uploader and the request as it was first made.
     */
    public static class UploadRetryContext {
        public final FileUploader fileUploader;

        public UploadRetryContext(FileUploader fileUploader) {
            this.fileUploader = fileUploader;
        }
    }

    public static final class RetryContext extends UploadRetryContext {
        public final String url;
        public final HashMap params;
        public final FormDataType formDataType;
        public final HashMap headers;
        public final int retryCount;

        public RetryContext(FileUploader fileUploader, String url, HashMap params, FormDataType formDataType,
                            HashMap headers, int retryCount) {
            super(fileUploader);
            this.url = url;
            this.params = params;
            this.formDataType = formDataType;
            this.headers = headers;
            this.retryCount = retryCount;
        }
    }

    /**
     * Hands a reply to the listener on the main thread, or asks for a new nonce and sends the
     * request again when the server says the nonce was stale.
     */
    public static final class ReplyCallback extends FileCallback {
        public final ResultCallback listener;
        public final boolean decodeResponse;
        public final RetryContext retry;

        public ReplyCallback(ResultCallback listener, boolean decodeResponse, RetryContext retry) {
            this.listener = listener;
            this.decodeResponse = decodeResponse;
            this.retry = retry;
        }

        @Override
        public void onSuccess(String response) {
            if (response == null) {
                mainHandler.post(new NullResponseFailureRunnable(listener));
                return;
            }
            String fields;
            try {
                fields = RequestHelper.parseNonceResponse(response);
            } catch (JSONException e) {
                mainHandler.post(new JsonFailureRunnable(listener, e));
                return;
            }
            JSONObject reply;
            try {
                reply = new JSONObject(fields);
            } catch (JSONException e) {
                reply = new JSONObject();
            }
            String status = reply.optString("status");
            if (retry != null && ("106".equals(status) || "109".equals(status) || "110".equals(status))) {
                String fresh = reply.optString("nonce");
                RetryNonceRequestListener next = new RetryNonceRequestListener(retry, listener, retry.url,
                        retry.params, retry.formDataType, retry.headers, retry.retryCount, decodeResponse);
                if (!TextUtils.isEmpty(fresh)) {
                    next.onNonce(fresh);
                } else {
                    NonceFetcher.fetchNonce(retry.url, nonceParams(retry.headers), null, next);
                }
                return;
            }
            mainHandler.post(new ResultRunnable(listener, decodeResponse ? fields : response));
        }

        @Override
        public void onError(Exception e) {
            mainHandler.post(new ExceptionFailureRunnable(listener, e));
        }
    }

    static final class ResultRunnable implements Runnable {
        final ResultCallback listener;
        final String result;

        ResultRunnable(ResultCallback listener, String result) {
            this.listener = listener;
            this.result = result;
        }

        @Override
        public void run() {
            listener.onSuccess(result);
        }
    }
}
