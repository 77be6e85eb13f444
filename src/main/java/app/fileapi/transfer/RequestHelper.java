/*
 * Static Ion-based HTTP helper used by the nonce, upload and download code; the static context
 * must be set before any request is built. sendRequest is asynchronous and reports through a
 * ResponseCallback. getRequest, uploadFile and downloadFile block their thread on the future's
 * get(). Uploads and downloads first fetch a nonce and add it, plus a password derived from it, to
 * the form data. They retry recursively after a half-second pause on an empty nonce, an unparsable
 * reply or status 106, 109 or 110, giving up once retryNo passes 5.
 */
package app.fileapi.transfer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elvalio.api.fileApi.FormDataType;

import com.koushikdutta.ion.Ion;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {

    public final static Map<File, Long> fileTimestamps = new ConcurrentHashMap<>();
    public static RequestHelper instance;
    public static Context context;
    /**
     * When true, full response bodies are logged by uploadFile and getRequest.
     */
    public static boolean debug = false;

    /**
     * Lazily creates the single instance, taking the class lock only while it is still null; the
     * other members are static.
     */
    public static RequestHelper getInstance() {
        if (instance == null) {

            synchronized (RequestHelper.class) {
                if (instance == null) {
                    instance = new RequestHelper();
                }
            }

        }

        return instance;
    }

    public static void sendRequest(String url, Map<String, String> formData,
                                   String multipartBody, boolean decodeResponse,
                                   FormDataType formDataType, FileCallback callback) {

        com.koushikdutta.ion.builder.Builders.Any.B ionRequestBuilder;

        if (formDataType == null) {
            formDataType = FormDataType.BODY_FORM_DATA;
        }

        // URL_PARAM appends every entry as a query string in the map's iteration order: {a=1, b=2}
        // turns url into url?a=1&b=2. The first entry is always joined with ?, so url is expected
        // to carry no query yet.
        if (formData != null && formDataType == FormDataType.URL_PARAM) {

            boolean first = true;
            for (String key : formData.keySet()) {

                if (first) {
                    url += "?" + key + "=" + formData.get(key);
                    first = false;
                } else {

                    url += "&" + key + "=" + formData.get(key);
                }
            }
        }

        String req = "String req url : " + url;
        Log.i("IonRequest", req);
        ionRequestBuilder = Ion.with(context).load("GET", url);
        ionRequestBuilder.setTimeout(60000);

        // BODY_FORM_DATA sends the same entries as form-encoded body fields; as formDataType holds
        // one value, the two modes never both apply.
        if (formData != null && formDataType == FormDataType.BODY_FORM_DATA) {

            for (String key : formData.keySet()) {

                req = "String req param : " + key + " = " + formData.get(key);
                Log.i("IonRequest", req);
                ionRequestBuilder.setBodyParameter(key, formData.get(key));
            }

        }

        // The string must be a JSON object; Gson throws otherwise, on the caller's thread, before
        // any request starts.
        if (multipartBody != null) {
            JsonParser parser = new JsonParser();
            JsonObject o = parser.parse(multipartBody).getAsJsonObject();
            Log.i("IonRequest", "Request Body : " + multipartBody);
            ionRequestBuilder.setJsonObjectBody(o);
        }

        // asString only starts the request; sendRequest returns before the response arrives, and
        // both the callback and the decodeResponse flag are handed to ResponseCallback.
        com.koushikdutta.ion.future.ResponseFuture<String> future = ionRequestBuilder.asString();
        ResponseCallback responseCallback = new ResponseCallback(decodeResponse, callback);
        ((com.koushikdutta.async.future.SimpleFuture) future).setCallback(responseCallback);


    }

    @SuppressWarnings("ConstantConditions")
    public static void downloadFile(UploadRequest uploadRequest, int retryNo) {

        Map<String, String> formData = uploadRequest.formData;

        File downloadFile = uploadRequest.destFile;

        FileCallback callback = uploadRequest.callback;

        // retryNo counts attempts from 0, so at most six attempts run (0 to 5) before the error
        // callback ends the chain.
        if (retryNo > 5) {
            callback.onError(new Exception("Maximum retry count exceeded for this file = " + retryNo));
            return;
        }

        try {

            String nonce = NonceFetcher.fetchNonceSync(uploadRequest.url, ApiConfig.getNonceParams());

            // An empty or null nonce means the nonce request failed; the method waits 500 ms and
            // retries without sending the download.
            if (TextUtils.isEmpty(nonce)) {
                Log.e("IonRequest", "Download nonce is empty.. retrying :");
                try {
                    Thread.sleep(500L);
                } catch (Exception ignored) {
                }
                downloadFile(uploadRequest, retryNo + 1);
            } else {
                try {
                    // The caller's map is changed in place, so a retry overwrites the password and
                    // nonce from the previous attempt.
                    if (formData != null) {
                        formData.put("password", ApiConfig.generatePassword(nonce));
                        formData.put("nonce", nonce);
                    }

                    com.koushikdutta.ion.builder.Builders.Any.B ionRequestBuilder = Ion.with(context).load("GET", uploadRequest.url);
                    ionRequestBuilder.setTimeout(60000);
                    if (formData != null) {

                        for (String key : formData.keySet()) {

                            ionRequestBuilder.setBodyParameter(key, formData.get(key));
                        }
                    }

                    String req = "makeSynchronizedFileDownloadRequest: \n" + uploadRequest.toString();
                    Log.i("IonRequest", req);

                    ionRequestBuilder.group(new FileHolder(downloadFile));
                    ionRequestBuilder.progress(new DownloadProgressListener(downloadFile, callback));
                    com.koushikdutta.ion.future.ResponseFuture futureCall = ionRequestBuilder.asByteArray();

                    // withResponse().get() blocks until the whole body is in memory as a byte
                    // array, along with the headers read below.
                    com.koushikdutta.ion.Response response = (com.koushikdutta.ion.Response) ((com.koushikdutta.async.future.SimpleFuture) futureCall.withResponse()).get();

                    String responseHeader = response.getHeaders().getHeaders().get("content-type");
                    // An HTML content type means the server replied with status text instead of
                    // file data; that text is parsed as key=value pairs and its status decides
                    // between retrying and failing.
                    if (responseHeader.trim().contains("text/html")) {

                        String responseStr = new String((byte[]) response.getResult());
                        req = "Download Response :" + responseStr;
                        Log.i("IonRequest", req);
                        responseStr = parseNonceResponse(responseStr);
                        JSONObject jsonObject = new JSONObject(responseStr);
                        int status = jsonObject.getInt("status");

                        // Only these three codes lead to a retry; any other status is reported
                        // through onError.
                        if (status == 106
                                || status == 109
                                || status == 110) {

                            try {
                                Thread.sleep(500L);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Each retry is a nested call, so the chain is at most six calls deep.
                            downloadFile(uploadRequest, retryNo + 1);

                        } else {
                            Exception r = new Exception("Unknown exception with status code = " + status);
                            callback.onError(r);
                        }
                    } else {

                        try {
                            String responseStr = new String((byte[]) response.getResult());

                            // A non-HTML body containing nonce or status is still taken as a
                            // server message rather than file data and is not written.
                            if (responseStr.contains("nonce") || responseStr.contains("status")) {
                                //invalid download
                                callback.onError(new Exception("Invalid file downloaded"));
                            } else {
                                String filePath = writeToFile(downloadFile, (byte[]) response.getResult());
                                // A null path with a set destination means the write failed, so
                                // the error replaces onSuccess and the method returns.
                                if (filePath == null && downloadFile != null) {
                                    callback.onError(new Exception("Failed to write downloaded file"));
                                    return;
                                }
                                callback.onSuccess(filePath);
                                req = "File saved to :" + filePath;
                                Log.i("IonRequest", req);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(new Exception("Invalid file downloaded"));
                        }
                    }

                } catch (JSONException jsonException) {
                    // A reply that cannot be parsed or lacks a status key lands here and is
                    // retried like the three codes above.
                    String req = "Download JSONException :";
                    Log.e("IonRequest", req, jsonException);
                    try {
                        Thread.sleep(500L);
                    } catch (Exception ex) {
                    }
                    downloadFile(uploadRequest, retryNo + 1);
                } catch (Exception e) {
                    String req = "Download Exception :";
                    Log.e("IonRequest", req, e);
                    // Any other failure, such as a failed or timed-out request, goes straight to
                    // onError without retrying.
                    callback.onError(e);
                }
            }

        } catch (Exception e) {
            String req = "Download Exception :";
            Log.e("IonRequest", req, e);
            callback.onError(e);
        }

    }

    @SuppressWarnings("ConstantConditions")
    public static void uploadFile(UploadRequest uploadRequest, boolean alternate, int retryNo) {

        com.google.api.client.util.Preconditions.checkNotNull(uploadRequest.toString());
        Map<String, String> formData = uploadRequest.formData;
        Map<String, File> uploadFiles = null;

        if (alternate) {
            uploadFiles = uploadRequest.alternateFiles;
        } else {
            uploadFiles = uploadRequest.uploadFiles;
        }

        FileCallback callback = uploadRequest.callback;

        // Same limit as downloadFile: six attempts, retryNo 0 to 5.
        if (retryNo > 5) {
            callback.onError(new Exception("Maximum retry count exceeded for this file = " + retryNo));
            return;
        }

        try {

            String nonce = NonceFetcher.fetchNonceSync(uploadRequest.url, ApiConfig.getNonceParams());

            // The return after the retry stops this attempt from going on with no nonce.
            if (TextUtils.isEmpty(nonce)) {
                Log.e("IonRequest", "Upload nonce is empty.. retrying :");
                try {
                    Thread.sleep(500L);
                } catch (Exception ignored) {
                }
                uploadFile(uploadRequest, alternate, retryNo + 1);
                return;
            }

            // password and nonce become multipart fields like the rest of the form data, replacing
            // the previous attempt's values.
            if (formData != null) {
                formData.put("password", ApiConfig.generatePassword(nonce));
                formData.put("nonce", nonce);
            }

            com.koushikdutta.ion.builder.Builders.Any.B ionRequestBuilder = Ion.with(context).load("GET", uploadRequest.url);
            ionRequestBuilder.setTimeout(60000);
            String req = "makeSynchronizedFileUploadRequest: \n" + uploadRequest.toString();
            Log.i("IonRequest", req);
            req = "request Builder: \n" + ionRequestBuilder.toString();
            Log.i("IonRequest", req);

            if (formData != null) {
                for (String key : formData.keySet()) {

                    ionRequestBuilder.setMultipartParameter(key, formData.get(key));
                }
            }

            if (uploadFiles != null) {
                for (String key : uploadFiles.keySet()) {

                    File file = uploadFiles.get(key);

                    // The MIME type comes from the file's extension, e.g. photo.jpg gives
                    // image/jpeg; an unknown extension leaves it null and the part is still added.
                    String mimetype = null;
                    try {
                        String extension = MimeTypeMap.getFileExtensionFromUrl(file.toURI().toURL().toString());
                        mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    } catch (MalformedURLException e1) {
                        e1.printStackTrace();

                    } catch (NullPointerException ex) {

                        ex.printStackTrace();

                    }

                    ionRequestBuilder.setMultipartFile(key, mimetype, file);
                }
            }

            ionRequestBuilder.uploadProgress(new UploadProgressListener(callback));
            // do the upload

            String responseStr;

            try {
                // get() blocks until the server replies; with debug set the raw reply is logged
                // before it is converted from key=value text to JSON.
                responseStr = (String) ((com.koushikdutta.async.future.SimpleFuture) ionRequestBuilder.asString()).get();
                if (debug) {
                    Log.i("IonRequest", "" + responseStr);
                }
                responseStr = parseNonceResponse(responseStr);
                JSONObject response = new JSONObject(responseStr);
                int status = response.getInt("status");

                // These three codes retry with a fresh nonce; every other status, whatever its
                // value, is passed to onSuccess as the re-serialized JSON, not the raw reply.
                if (status == 106
                        || status == 109
                        || status == 110) {
                    try {
                        Thread.sleep(500L);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    Log.w("IonRequest", "Upload with response = " + responseStr + " retrying again");
                    //check new Nonce
                    uploadFile(uploadRequest, alternate, retryNo + 1);
                } else {
                    callback.onSuccess(response.toString());
                    Log.i("IonRequest", "Uploaded successfully with response = " + responseStr);
                }

            } catch (JSONException jsonException1) {
                // An unparsable reply or one without a status key is retried, counting against the
                // same six-attempt limit.
                req = "JSONException ";
                Log.e("IonRequest", req, jsonException1);

                try {
                    Thread.sleep(500L);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                uploadFile(uploadRequest, alternate, retryNo + 1);
            } catch (Exception e) {
                // Request failures other than JSON parsing, such as a timeout, end the upload
                // without retrying.
                Log.e("IonRequest", "Exception ", e);
                callback.onError(e);
            }
        } catch (Exception e) {
            String req = "Upload Exception :";
            Log.e("IonRequest", req, e);
            callback.onError(e);
        }
    }

    /**
     * Blocking GET with the entries as body fields; the reply is trimmed and converted from
     * key=value text to a JSON string, so callers parse JSON. Failures propagate as the declared
     * exceptions.
     */
    public static String getRequest(String url, Map<String, String> formData) throws InterruptedException, ExecutionException, JSONException {

        String req = "String req url : " + url;
        Log.i("IonRequest", req);
        com.koushikdutta.ion.builder.Builders.Any.B ionRequestBuilder = Ion.with(context).load("GET", url);
        ionRequestBuilder.setTimeout(60000);

        if (formData != null) {

            for (String key : formData.keySet()) {
                req = "String req param : " + key + " = " + formData.get(key);
                Log.i("IonRequest", req);
                ionRequestBuilder.setBodyParameter(key, formData.get(key));
            }

        }

        String responseStr = (String) ((com.koushikdutta.async.future.SimpleFuture) ionRequestBuilder.asString()).get();

        responseStr = responseStr.trim();

        if (debug) {
            Log.i("IonRequest", responseStr);
        }

        responseStr = parseNonceResponse(responseStr);

        return responseStr;

    }

    /**
     * Turns replies like "status=1<br>nonce=abc<br>nonce=def" into
     * {"status":"1","nonce":["abc","def"]}: newlines are dropped, <br> and <br/> become commas,
     * and each comma-separated key=value pair becomes an entry. Empty input gives {}.
     */
    public static String parseNonceResponse(String responseString) throws JSONException {
        responseString = responseString.trim()
                .replaceAll("\n", "")
                .replaceAll("<br>", ",")
                .replaceAll("<br/>", ",");
        String[] values = responseString.split(",");

        JSONObject jsonObject = new JSONObject();

        Map<String, Integer> expectedArrayCountMap = new HashMap<>();

        for (String value : values) {

            if (!value.trim().equals("")) {

                String[] split = value.trim().split("=");

                // Pieces without exactly one = are skipped, e.g. flag or a=b=c, and a value
                // containing a comma has already been split apart.
                if (split.length == 2) {

                    String key = split[0].trim();
                    String val = split[1].trim();
                    // The count map records how often each key has appeared: the first value is
                    // stored as a string, a second turns it into a two-element array, later ones
                    // are appended.
                    if (expectedArrayCountMap.get(key) == null) {

                        // Values stay strings; getInt callers rely on org.json converting numeric
                        // strings such as "106".
                        jsonObject.put(key, val);
                        expectedArrayCountMap.put(key, 1);
                    } else {
                        Integer integer = expectedArrayCountMap.get(key);

                        if (integer != null && integer == 1) {
                            //no array, convert it to array

                            String strVal = jsonObject.getString(key);

                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(strVal);
                            jsonArray.put(val);
                            jsonObject.put(key, jsonArray);
                        } else {
                            JSONArray jsonArray = jsonObject.getJSONArray(key);
                            jsonArray.put(val);
                            jsonObject.put(key, jsonArray);
                        }
                        expectedArrayCountMap.put(key, integer + 1);

                    }

                }

            }

        }

        return jsonObject.toString();
    }

    /**
     * Copies the bytes into destFile, replacing its contents, and returns its absolute path; a
     * null destFile or any write error, which is logged, returns null.
     */
    public static String writeToFile(File destFile, byte[] data) {

        try {
            InputStream inputStream = new ByteArrayInputStream(data);

            if (destFile != null) {

                FileOutputStream out = new FileOutputStream(destFile);
                try {
                    byte buf[] = new byte[1024];
                    int len;

                    while ((len = inputStream.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
                inputStream.close();

                return destFile.getAbsolutePath();

            }

        } catch (Exception e) {
            String req = "writeToFile failed :";
            Log.e("IonRequest", req, e);

        }

        return null;
    }

}
