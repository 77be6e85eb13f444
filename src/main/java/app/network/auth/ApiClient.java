/*
 * ApiClient builds Volley requests against a base URL taken from the SIP provider's first
 * signalling domain, or else a default chosen by dialer variant, and adds each one to the shared
 * RequestQueueManager queue. postJsonWithRetry, getJsonWithRetry and uploadFileWithRetry each hand
 * their error listener a retryCount. When a failed response's JSON body has status 401, that
 * listener calls login. TokenStringSuccessListener stores the new token in UserSession, and a
 * follow-up callback then calls the same method again with retryCount + 1. The session token is
 * read from UserSession whenever Volley asks a request for its headers, so a retry sends the
 * refreshed token.
 */
package app.network.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.android.volley.Request;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.chat.message.util.DialerVariantConfig;
import app.contacts.NetUtils;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.AppUtils;
import app.dialer.ui.DialerConstants;
import h.c0.e.contacts.UserSession;
import app.util.text.TextHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

/**
 * API client which makes authenticated requests through Volley and logs in again
 * to refresh the auth token when the server answers with status 401.
 */

public class ApiClient {
    /**
     * Outgoing headers. getJsonWithRetry copies these entries into each request.
     * uploadFileWithRetry only checks that the map is non-null and non-empty before adding the
     * token. The constructor replaces this initial empty map with the caller's map, which may be
     * null.
     */
    public HashMap<String, String> headers = new HashMap<>();
    public String endpoint;
    public JSONObject body;
    public String tag = "APIREQUEST";

    public ApiClient(String endpoint, JSONObject body, HashMap<String, String> headers, int type){
        this.endpoint = endpoint;
        this.body = body;
        this.headers = headers;

    }


    /**
     * With a first signalling domain of " sip.host:8088 " this returns "sip.host:8088/". A trimmed
     * domain that already ends in "/" is used unchanged. A null list, an empty list or a blank
     * first entry leaves the variant default in place. Every endpoint is appended directly to this
     * value, so the trailing slash is what separates host and path.
     */
    public static String getBaseUrl() {
        boolean isCustomVariant = DialerVariantConfig.dialerVariant == DialerService.DialerVariant.QURECON;

        String baseUrl = isCustomVariant ?
                "https://portal.example:8088/" : "https://dashboard.example:8088/";

        if (SIPProvider.getInstance().signallingDomain != null && SIPProvider.getInstance().signallingDomain.size() != 0 && SIPProvider.getInstance().signallingDomain.get(0).trim().length() != 0) {
            if (SIPProvider.getInstance().signallingDomain.get(0).trim().endsWith("/")) {
                baseUrl = SIPProvider.getInstance().signallingDomain.get(0).trim();
            } else {
                baseUrl = SIPProvider.getInstance().signallingDomain.get(0).trim() + "/";
            }
        }
        return baseUrl;
    }

    /**
     * If there is no token yet, a login is started but not awaited, and its result is ignored. The
     * request is queued at once, so the first request can leave before the new token is stored.
     * login queues its own request directly rather than through this method, so it never re-enters
     * this check.
     */
    public final void enqueue(Request request) {
        if (TextUtils.isEmpty(UserSession.getToken())) {
            this.login(AppContextHolder.getInstance().context, new JsonResponseCallback() {
                @Override
                public void onJSONResponseSuccess(JSONObject response) {

                }

                @Override
                public void onJSONResponseFailed(String failedResult) {

                }
            });
        }
        // Volley's DefaultRetryPolicy adds timeout × multiplier on each retry. Its single retry
        // therefore waits 60000 + 60000 × 1.0 = 120000 ms. Volley's retry resends the same request
        // and is separate from the 401 retry counted by retryCount.
        int DEFAULT_TIMEOUT_MS = 60000;
        int MAX_RETRIES = 1;
        float BACKOFF_MULT = 1.0f;

        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
                MAX_RETRIES, BACKOFF_MULT));
        RequestQueueManager.getInstance(AppContextHolder.getInstance().context).add(request);
    }

    /**
     * Uploads a file with auth and retries once after refreshing the token on auth failure.
     */
    public void uploadFileWithRetry(final int retryCount, Context context, String filePath, final ByteResponseCallback callback) {
        // Starting from 0, the request runs at 0 and again at 1 after a token refresh. A call with
        // 2 returns here without calling the callback.
        if (retryCount > 1) {
            return;
        }

        // Each call sets a fresh TLS socket factory as the HttpsURLConnection default before the
        // request is built.
        TrustAllCertificates.installTrustAll();

        getBaseUrl();
        int defaultIndex = DialerConstants.DEFAULT_INDEX;

        // Success passes the raw bytes to ByteSuccessListener. Errors go to
        // ByteRetryErrorListener, which carries retryCount and filePath so that a 401 can upload
        // the same file again.
        Request request = new MultipartRequest(Request.Method.POST, getBaseUrl() + endpoint, new ByteSuccessListener(ApiClient.this, callback), new ByteRetryErrorListener(ApiClient.this, context, retryCount, filePath, callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();

                // The token is sent only when this client was given a non-empty header map. The
                // map's own entries are not sent with the upload.
                if (ApiClient.this.headers != null && ApiClient.this.headers.size() > 0) {
                    headers.put("x-auth-token", UserSession.getToken());
                }

                return headers;
            }

            // Called by the multipart request when it builds the body. The whole file is read into
            // memory as one part named "file". Any exception, such as a missing file, is printed
            // and yields an empty map, so the request is sent without a file part.
            @Override
            public Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                try {
                    // Read the bytes from the file into the byte array

                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    // The part's file name is the text after the last "/". For example,
                    // "/data/files/pic.jpg" gives "pic.jpg", and a path with no slash is used
                    // whole.
                    File file = new File(filePath);
                    // The buffer size is the file length cast to int, and a single read call fills
                    // it.
                    byte[] bFile = new byte[(int) file.length()];
                    //convert file into array of bytes
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
                    try {
                        bis.read(bFile, 0, bFile.length);
                    } finally {
                        bis.close();
                    }

                    // The MIME type is derived from the file's extension.
                    String mimeType = determineFileMimeType(file);
                    long length = file.length();
                    String tag = ApiClient.this.tag;
                    int defaultIndex = DialerConstants.DEFAULT_INDEX;
                    params.put("file", new DataPart(fileName, bFile, mimeType));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return params;
            }
        };

        this.enqueue(request);
    }


    /**
     * The extension is taken from the file's URI, for example "file:/data/files/report.pdf" gives
     * "pdf", and Android's MimeTypeMap maps it to a type. If there is no extension, the type is
     * unknown or either exception is caught, the result is "application/octet-stream".
     */
    private String determineFileMimeType(File file) {
        String mimeType;
        try {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.toURI().toURL().toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        } catch (MalformedURLException e) {
            Log.e("Jdoe", "Exception in determineFileMimeType");
            e.printStackTrace();
            mimeType = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e("Jdoe", "Exception in determineFileMimeType");
            mimeType = null;
        }

        if (mimeType == null)
            mimeType = "application/octet-stream";

        return mimeType;
    }

    /**
     * Posts this.body as JSON with the session token. A 401 goes through RetryErrorListener and
     * RetryCallback, which call this method again with retryCount + 1.
     */
    public void postJsonWithRetry(final int retryCount, final Context context, final JsonResponseCallback callback) {
        if (retryCount > 1) {
            return;
        }


        TrustAllCertificates.installTrustAll();
        getBaseUrl();
        int defaultIndex = DialerConstants.DEFAULT_INDEX;


        Request plainRequest = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.POST, getBaseUrl() + endpoint, body, new PlainJsonSuccessListener(ApiClient.this, callback), new RetryErrorListener(ApiClient.this, context, retryCount, callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();

                // Only the token header is sent. The client's own header map is not used here.
                headers.put("x-auth-token", UserSession.getToken());
                return headers;
            }
        };
        this.enqueue(plainRequest);
    }

    /**
     * The request is posted to the base URL itself, with no endpoint appended. On success,
     * TokenStringSuccessListener stores the returned token. Volley errors reach the callback as
     * error.toString() through FailureErrorListener.
     */
    public final void login(Context context, JsonResponseCallback callback) {
        TrustAllCertificates.installTrustAll();

        getBaseUrl();
        int defaultIndex = DialerConstants.DEFAULT_INDEX;
        UserSession.getUsername();
        UserSession.getLoginId();
        // Credentials take the form "username:password", with the username passed through
        // AppUtils.formatUsername. A user who signed up by phone has no login password: the SIP
        // password stands for it.
        final String credentials = AppUtils.formatUsername(UserSession.getUsername()) + ":" + UserSession.getString("kloud_talk_login_password", UserSession.getPassword());

        Request plainRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, getBaseUrl(),
                new TokenStringSuccessListener(ApiClient.this, callback),
                new FailureErrorListener(callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();

                String encoded = credentials.trim();
                // Credentials "user:pw" encode with Base64 NO_WRAP to the header value "Basic
                // dXNlcjpwdw==". NO_WRAP keeps the value on one line, without the line breaks
                // Base64 would otherwise add.
                String authorization = TextHelper.newBuilderWithString("Basic ").append(Base64.encodeToString(encoded.getBytes(), Base64.NO_WRAP)).toString();
                headers.put("Authorization", authorization);
                headers.put("Content-Type", "application/json");

                return headers;
            }

            @SuppressLint("MissingPermission")
            @Override
            public byte[] getBody() {
                try {
                    JSONObject body = new JSONObject();
                    boolean deviceIdFlag = SIPProvider.deviceIdFlag;
                    body.put("IMEI", NetUtils.getUniqueId(context));
                    body.put("NOTE", 0);
                    return body.toString().getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        };

        // login adds its request straight to the queue instead of going through enqueue. enqueue
        // would start another login whenever the token is empty.
        int DEFAULT_TIMEOUT_MS = 60000;
        int MAX_RETRIES = 1;
        float BACKOFF_MULT = 1.0f;

        plainRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
                MAX_RETRIES, BACKOFF_MULT));
        RequestQueueManager.getInstance(AppContextHolder.getInstance().context).add(plainRequest);
    }

    /**
     * Posts this.body once, with no x-auth-token header and no 401 handling. Any error goes
     * straight to the callback through PlainErrorListener.
     */
    public void postJsonBody(final JsonResponseCallback callback) {
        getBaseUrl();
        int defaultIndex = DialerConstants.DEFAULT_INDEX;

        TrustAllCertificates.installTrustAll();
        Request plainRequest = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.POST, getBaseUrl() + this.endpoint, this.body,
                new JsonSuccessListener(ApiClient.this, callback),
                new PlainErrorListener(ApiClient.this, callback));


        int DEFAULT_TIMEOUT_MS = 60000;
        int MAX_RETRIES = 1;
        float BACKOFF_MULT = 1.0f;

        plainRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
                MAX_RETRIES, BACKOFF_MULT));
        RequestQueueManager.getInstance(AppContextHolder.getInstance().context).add(plainRequest);
    }

    /**
     * Although named get, this sends a POST through a StringRequest with no body of its own. The
     * text reply is parsed as JSON by StringJsonSuccessListener. A 401 goes through
     * TokenRetryErrorListener and TokenRefreshCallback, which call this method again with
     * retryCount + 1.
     */
    public void getJsonWithRetry(final int retryCount, final Context context, final JsonResponseCallback callback) {
        if (retryCount > 1) {
            return;
        }


        TrustAllCertificates.installTrustAll();
        getBaseUrl();
        int defaultIndex = DialerConstants.DEFAULT_INDEX;

        Request plainRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, getBaseUrl() + endpoint, new StringJsonSuccessListener(ApiClient.this, callback), new TokenRetryErrorListener(ApiClient.this, context, retryCount, callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();

                // The token is put first and the client's entries are copied after it. An
                // "x-auth-token" entry in the client's map therefore overrides the session token.
                headers.put("x-auth-token", UserSession.getToken());
                if (ApiClient.this.headers != null && ApiClient.this.headers.size() > 0) {
                    for (String key : ApiClient.this.headers.keySet()) {
                        headers.put(key, ApiClient.this.headers.get(key));
                    }
                }

                return headers;
            }
        };

        this.enqueue(plainRequest);
    }

    public static class TrustAllCertificates implements X509TrustManager {

        /**
         * This empty array is what getAcceptedIssuers returns.
         */
        public static final X509Certificate[] acceptedIssuers = new X509Certificate[0];
        public static TrustManager[] trustManagers;

        /**
         * On the first call, trust managers come from the platform's default TrustManagerFactory,
         * initialised with a null KeyStore, which selects the system default trust store. They are
         * cached in trustManagers. Every call then creates a new TLS SSLContext from them and
         * installs its socket factory as the HttpsURLConnection default.
         */
        public static void installTrustAll() {
            if (trustManagers == null) {
                try {
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init((KeyStore) null);
                    trustManagers = tmf.getTrustManagers();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyStoreException e) {
                    e.printStackTrace();
                }
            }

            SSLContext sc = null;
            try {
                sc = SSLContext.getInstance("TLS");
                sc.init(null, trustManagers, new SecureRandom());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return acceptedIssuers;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) {
        }
    }
}
