/*
 * Posts multipart forms to a server that checks each request with a nonce. Every request first
 * posts requestType and user to get a nonce (requestNonce, parseNonce). It then hashes nonce, user
 * and password with MD5 (md5Digest) and posts the real form to the same URL with that hash as
 * password. DocumentUploadTask sends identity details and up to two document images, and stores
 * the returned request id or virtual number in UserSession. NumberUploadTask later posts that
 * request id to ask for the number. Both tasks are inner classes, so they need an enclosing
 * instance, and both report true to their ResultCallback only for result code 0.
 */
package app.signup.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import h.c0.e.contacts.UserSession;
import app.util.text.TextHelper;

import com.elvalio.itelmobiledialer.service.DialerService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

public class SalamServerClient {

    private static final String TAG = "Jdoe";

    static {
        String baseUrl = DialerService.baseUrl;
    }

    /**
     * requestType values sent both with the nonce request and with the form that follows. "1" is
     * used for the document form and "2" for the number request.
     */
    static String NonceRequesttype = "1";
    static String numberRequesttype = "2";

    /**
     * Empty interface; tasks only store it.
     */
    public interface TaskListener {
    }

    /**
     * Called from onPostExecute, so on the main thread, exactly once per finished task; true only
     * when the server step returned 0.
     */
    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    public Context context;


    public SalamServerClient(Context context) {
        this.context = context;
    }

    @SuppressLint("InlinedApi")
    public class DocumentUploadTask extends AsyncTask<String, String, Integer> {
        /**
         * Filled from doInBackground's params. The two doc paths are then replaced by the paths of
         * the temporary copies.
         */
        public String fullName, user, extraValue, msisdn, citizen, docType, docNumber, issueDate, issuingAuthority, birthDate, codeWord,
                countryId, area, district, city, street, house, apartment, contactNumber, frontDocPath, backDocPath;
        public File frontDocFile, backDocFile;
        public File frontDocTempFile, backDocTempFile;
        public ResultCallback callback;
        public TaskListener listener;
        /**
         * Read from params[23]; mode 1 is the only mode that may run without a front document
         * path.
         */
        public int uploadMode;

        public DocumentUploadTask(ResultCallback callback, TaskListener listener, UploadOwner owner) {
            this.callback = callback;
            this.listener = listener;
        }

        /**
         * Copies in 1 KB chunks until read returns end of stream, overwriting dst. Each stream is
         * closed in a finally, so a failed write still releases both files.
         */
        public void copyFile(File src, File dst) throws IOException {
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }


        /**
         * Returns -1 on a connection error, a non-200 status, an unparseable body or a one-field
         * body. Otherwise it returns the integer in the first field. When that integer is 0, the
         * second field is stored in UserSession.
         */
        public int postVirtualNumberForm(String serverUri, String user, String encryptedPassword, String nonce,
                                         String msisdn, String citizen, String docType, String docNumber,
                                         String issueDate, String issuingAuthority, String birthDate,
                                         String codeWord, String countryId, String area, String district, String city,
                                         String street, String house, String apartment, String contactNumber,
                                         String frontDocPath, String backDocPath, String requestType, String fullName) {

            Log.i(TAG, "*******Inside Virtual Number file HttpURLConnection *******");
            verifyOwner(SalamServerClient.this);
            // Stays -1 unless a parsed status is assigned, so every exception caught below ends in
            // returning -1.
            int returnValue = -1;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(serverUri);
                connection = (HttpURLConnection) url.openConnection();
                // Connect timeout 15 s, read timeout 20 s; a timeout lands in the
                // SocketTimeoutException branch.
                connection.setConnectTimeout(15 * 1000);
                connection.setReadTimeout(20 * 1000);

                MultipartEntityBuilder builder = MultipartEntityBuilder.create();
                builder.setCharset(Charset.forName("utf-8"));
                builder.addPart("user", new StringBody(user));
                builder.addPart("password", new StringBody(encryptedPassword));
                builder.addPart("nonce", new StringBody(nonce));
                builder.addPart("msisdn", new StringBody(msisdn));
                builder.addPart("fio", new StringBody(fullName));
                // The optional fields become empty strings when null, so every part name is always
                // present in the form.
                builder.addPart("citizen", new StringBody(citizen==null?"":citizen));
                builder.addPart("docType", new StringBody(docType==null?"":docType));
                builder.addPart("docNumber", new StringBody(docNumber==null?"":docNumber));
                builder.addPart("issueDate", new StringBody(issueDate==null?"":issueDate));
                builder.addPart("issuingAuthority", new StringBody(issuingAuthority==null?"":issuingAuthority));
                builder.addPart("birthDate", new StringBody(birthDate==null?"":birthDate));
                builder.addPart("codeWord", new StringBody(codeWord==null?"":codeWord));
                builder.addPart("countryId", new StringBody(countryId==null?"":countryId));
                builder.addPart("area", new StringBody(area==null?"":area));
                builder.addPart("district", new StringBody(district==null?"":district));
                builder.addPart("city", new StringBody(city==null?"":city));
                builder.addPart("street", new StringBody(street==null?"":street));
                builder.addPart("house", new StringBody(house==null?"":house));
                builder.addPart("apartment", new StringBody(apartment==null?"":apartment));
                builder.addPart("contactNumber", new StringBody(contactNumber==null?"":contactNumber));
                builder.addPart("requestType", new StringBody(requestType==null?"":requestType));
                // An image part is added only for a non-empty path. Without it the form carries
                // text parts only.
                if (!TextUtils.isEmpty(frontDocPath)) {
                    builder.addBinaryBody("frontDocImage", new File(frontDocPath));
                }
                if (!TextUtils.isEmpty(backDocPath)) {
                    builder.addBinaryBody("backDocImagePath", new File(backDocPath));
                }
                HttpEntity entity = builder.build();

                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                // Fixed-length streaming needs the total size up front. That size comes from the
                // built entity, so every part must be added before build.
                connection.setFixedLengthStreamingMode((int)entity.getContentLength());
                connection.setRequestProperty("Connection", "close");

                // The Content-Type header comes from the entity so that it carries the same
                // multipart boundary the body is written with.
                connection.setRequestProperty(entity.getContentType().getName(), entity.getContentType().getValue());

                OutputStream out = connection.getOutputStream();
                entity.writeTo(out);
                out.close();
                int status = connection.getResponseCode();
                Log.i(TAG, "HTTP status code " + status);
                // A non-200 status is only logged; control falls to the final return with -1.
                if (status != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "HTTP status code is not http ok!!!. status code : " + status);
                }

                else {
                    //read the result from the server
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();

                    Log.i(TAG, "Response before parsing " + sb.toString().trim());
                    // parseResponse keeps at most the first two "<br/>"-separated fields, for
                    // example "status=0<br/>requestID=77" becomes ["0", "77"]. It returns null if
                    // either field lacks exactly one "=".
                    String[] response = parseResponse(SalamServerClient.this, sb.toString().trim());
                    if (response != null) {
                        // One field means no payload, so this returns -1 even if that field says
                        // 0.
                        if (response.length == 1) {
                            return -1;
                        }
                        else if (response.length >= 2) {
                            // A non-numeric first field throws here, and the outer catch then
                            // returns -1.
                            returnValue = Integer.parseInt(response[0]);
                            if (returnValue == 0) {
                                // The raw body decides what the second field means. requestID is
                                // checked first, so a body containing both keys is stored only as
                                // a request id.
                                if (sb.toString().trim().contains("requestID")) {
                                    Log.i(TAG, "Request Code for Orbit Number: " + response[1]);
                                    UserSession.setRequestId(response[1].trim());
                                }
                                else if (sb.toString().trim().contains("virtualNumber")) {

                                    Log.i(TAG,"  Orbit! Number: "+response[1]);
                                    UserSession.setNumberActive(true);
                                    UserSession.setVirtualNumber(response[1].trim());//extract number from server response
                                }
                            }
                        }
                    }
                    else {
                        Log.i(TAG, "Response can not be parsed properly");
                        return -1;
                    }
                    return returnValue;
                }
            } catch (MalformedURLException e) {
                Log.e(TAG, "MalformedURLException in fileUploadRequestHttpPost - " + e.getMessage());
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                Log.e(TAG, "SocketTimeoutException in fileUploadRequestHttpPost - " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e(TAG, "IOException in fileUploadRequestHttpPost - " + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                Log.e(TAG, "Exception in fileUploadRequestHttpPost - " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            return returnValue;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Integer doInBackground(String... params) {
            try {
                String serverUri = params[0];
                user = params[1];
                String encryptedPassword = params[2];
                extraValue = params[3];
                msisdn = params[4];
                citizen = params[5];
                docType = params[6];
                docNumber = params[7];
                issueDate = params[8];
                issuingAuthority = params[9];
                birthDate = params[10];
                codeWord = params[11];
                countryId = params[12];
                area = params[13];
                district = params[14];
                city = params[15];
                street = params[16];
                house = params[17];
                apartment = params[18];
                contactNumber = params[19];
                frontDocPath = params[20];
                backDocPath = params[21];
                fullName = params[22];
                uploadMode = Integer.parseInt(params[23]);

                // Missing URL, user or password stops the task before anything is copied or sent.
                if (serverUri == null || user == null || encryptedPassword == null || (uploadMode != 1 && frontDocPath == null)) {
                    Log.i(TAG, "ImageUploader params not properly set");
                    return -1;
                }

                // the documents are uploaded from temporary copies in the media folder
                if (!TextUtils.isEmpty(frontDocPath)) {
                    // Copy name is the current time in seconds plus the source extension, for
                    // example 1234567890 ms and "id.jpg" gives "1234567.jpg".
                    frontDocTempFile = new File(getReceivedMediaDir(), Long.valueOf(System.currentTimeMillis() / 1000).toString() + "." + frontDocPath.substring(frontDocPath.lastIndexOf(".") + 1));
                    frontDocFile = new File(frontDocPath);
                    copyFile(frontDocFile, frontDocTempFile);
                    frontDocPath = frontDocTempFile.getAbsolutePath();
                }

                if (!TextUtils.isEmpty(backDocPath)) {
                    // The "_back" suffix keeps the two copies apart when both are made in the same
                    // second.
                    backDocTempFile = new File(getReceivedMediaDir(), Long.valueOf(System.currentTimeMillis() / 1000).toString() + "_back." + backDocPath.substring(backDocPath.lastIndexOf(".") + 1));
                    backDocFile = new File(backDocPath);
                    copyFile(backDocFile, backDocTempFile);
                    backDocPath = backDocTempFile.getAbsolutePath();
                }

                // The nonce is asked for with the session's username, not the user from params.
                // requestNonce never returns null, only a null nonce.
                NonceResult nonceResult = requestNonce(SalamServerClient.this, serverUri, UserSession.getUsername(), UserSession.getPassword(), NonceRequesttype);


                if (nonceResult.nonce != null) {
                    // The digest uses the user and password from params, and the form sends it in
                    // place of the password.
                    String md5Password = md5Digest(SalamServerClient.this, nonceResult.nonce, user, encryptedPassword);

                    int result = -1;
                    try {
                        result = postVirtualNumberForm(serverUri, user, md5Password, nonceResult.nonce,
                                msisdn, citizen, docType, docNumber,
                                issueDate, issuingAuthority, birthDate,
                                codeWord, countryId, area, district, city,
                                street, house, apartment, contactNumber,
                                frontDocPath, backDocPath, NonceRequesttype, fullName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                } else {
                    Log.i(TAG, "Nonce was not properly received");
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "Exception inside do in background backgroundimagepath");
            return -1;
        }

        /**
         * Runs on the main thread. It deletes the temporary copies first, whatever the result, so
         * they never outlive the upload.
         */
        @Override
        public void onPostExecute(Integer o) {
            try {
                if (frontDocTempFile != null) {
                    boolean isdeleted = frontDocTempFile.delete();
                    Log.d(TAG, "temp file one deleted: " + isdeleted);
                }
                if (backDocTempFile != null)Log.d(TAG, "temp file two deleted: " + backDocTempFile.delete());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            boolean isSuccess = false;
            // Only 0 counts as success; -1 and any other server status both report false.
            if (o == 0) {
                isSuccess = true;
                callback.onResult(isSuccess);
            }
            else {
                callback.onResult(isSuccess);
            }

        }
    }

    /**
     * Asks the server for the virtual number that belongs to a stored request id. It expects
     * params[0] to be the URL and params[1] to be the request id.
     */
    public class NumberUploadTask extends AsyncTask<String, String, Integer> {

        /**
         * Reference to the enclosing client; NumberUpdatedToast receives this task.
         */
        public final SalamServerClient salamServerClient = SalamServerClient.this;
        public ResultCallback callback;
        public TaskListener listener;
        public String returnId;

        public NumberUploadTask(ResultCallback callback, TaskListener listener, UploadOwner owner) {
            this.callback = callback;
            this.listener = listener;

        }

        /**
         * @param serverUri       Post form data to this url
         * @param nonce           nonce received from server
         * @param requestID       sent to server
         * @return 0 on success
         */
        public int postNumberRequest(String serverUri, String user, String encryptedPassword, String nonce,
                                        String requestID, String requestType) {

            Log.i(TAG, "*******Inside OrbitNumber get HttpURLConnection *******");
            verifyOwner(SalamServerClient.this);

            int returnValue = -1;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(serverUri);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15 * 1000);
                connection.setReadTimeout(20 * 1000);

                MultipartEntity form = new MultipartEntity();
                form.addPart("user", new StringBody(user));
                form.addPart("password", new StringBody(encryptedPassword));
                form.addPart("nonce", new StringBody(nonce));
                form.addPart("requestType", new StringBody(requestType));
                // Trimmed before sending; doInBackground has already rejected a null id.
                form.addPart("requestID", new StringBody(requestID.trim()));

                Log.i(TAG, "serverUri: " + serverUri);
                Log.i(TAG, "requesttype: " + requestType);
                Log.i(TAG, "username: " + user);
                Log.i(TAG, "password: ****");
                Log.i(TAG, "nonce: " + nonce);
                Log.i(TAG, "requestID: " + requestID);

                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setFixedLengthStreamingMode((int) form.getContentLength());
                connection.setRequestProperty("Connection", "close");

                connection.setRequestProperty(form.getContentType().getName(), form.getContentType().getValue());

                OutputStream out = connection.getOutputStream();
                form.writeTo(out);
                out.close();
                int status = connection.getResponseCode();
                Log.i(TAG, "HTTP status code " + status);
                if (status != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "HTTP status code is not http ok!!!. status code : " + status);
                }

                else {
                    //read the result from the server
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();

                    Log.i(TAG, "Response before parsing " + sb.toString().trim());


                    // parseResponseWithDefaults reads up to four fields and never returns null. A
                    // malformed field becomes "-1", "Failed" or "" by position. For example,
                    // "status=0<br/>result=Successful<br/>number=555" gives ["0", "Successful",
                    // "555"].
                    String[] response = parseResponseWithDefaults(SalamServerClient.this, sb.toString().trim());
                    if (response.length == 1) {
                        return -1;
                    } else if (response.length >= 2) {
                        // A malformed status field defaults to "-1", which takes the non-zero
                        // return just below.
                        status = Integer.parseInt(response[0]);//parse status
                        if (status != 0) {
                            return status;
                        }
                        try {
                            // With only two fields there is no result word, so returnValue stays
                            // -1.
                            if (response.length > 2) {
                                if (response[1].trim().equalsIgnoreCase("Successful")) {
                                    if (!TextUtils.isEmpty(response[2])) {
                                        UserSession.setNumberActive(true);
                                        UserSession.setVirtualNumber(response[2].trim());//extract number from server response
                                        returnValue = 0;
                                    }
                                } else if (response[1].trim().equalsIgnoreCase("Failed")) {
                                    UserSession.setNumberActive(false);
                                    UserSession.setRequestId("");
                                    // -101355 is the value onPostExecute looks for to show the
                                    // error toast. The stored request id is cleared, so a later
                                    // number request has no id to send.
                                    returnValue = -101355;//error code for failed request
                                }
                            }
                        } catch (Exception e) {
                            // a failure while storing the result returns the parsed status
                            returnValue = status;
                            throw e;
                        }
                        // A fourth field, when present, is saved as the error description whatever
                        // the result was.
                        if (response.length > 3)
                            if (response[3] != null) {
                                Log.i(TAG, "Error Description: " + response[3]);
                                UserSession.setErrorDescription(response[3]);
                            }
                    }
                    return returnValue;
                }
            } catch (MalformedURLException e) {
                Log.e(TAG, "MalformedURLException in fileUploadRequestHttpPost - " + e.getMessage());
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                Log.e(TAG, "SocketTimeoutException in fileUploadRequestHttpPost - " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e(TAG, "IOException in fileUploadRequestHttpPost - " + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                Log.e(TAG, "Exception in fileUploadRequestHttpPost - " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            return returnValue;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Integer doInBackground(String... params) {
            try {
                String serverUri = params[0];
                returnId = params[1];

                if (returnId != null) {

                    Log.e(TAG, "API Data: returnID: " + returnId);

                    // Nonce request and digest both use the session's username and password, with
                    // requestType "2".
                    NonceResult nonceResult = requestNonce(SalamServerClient.this, serverUri, UserSession.getUsername(), UserSession.getPassword(), numberRequesttype);

                    if (nonceResult.nonce != null) {
                        String md5Password = md5Digest(SalamServerClient.this, nonceResult.nonce, UserSession.getUsername(), UserSession.getPassword());

                        int result = -1;
                        try {
                            result = postNumberRequest(serverUri, UserSession.getUsername(), md5Password, nonceResult.nonce, returnId, numberRequesttype);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;

                    } else {
                        Log.i(TAG, "Nonce was not properly received");
                        return -1;
                    }
                } else {
                    Log.i(TAG, "ImageUploader params not properly set");
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "Exception inside do in background responsecode");
            return -1;
        }

        @Override
        public void onPostExecute(Integer o) {
            try {
                boolean isSuccess = false;

                // The toasts go through a main-looper Handler. Because onPostExecute is already on
                // that thread, each toast shows after the callback has run.
                if (o == 0) {
                    isSuccess = true;
                    callback.onResult(isSuccess);
                    Handler mHandler = new Handler(Looper.getMainLooper());

                    mHandler.post(new NumberUpdatedToast(this));
                } else if (o == -101355) {

                    Handler mHandler = new Handler(Looper.getMainLooper());

                    mHandler.post(new ConnectionErrorToast(SalamServerClient.this));
                    callback.onResult(isSuccess);


                } else {
                    callback.onResult(isSuccess);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Hashes nonce + user + password, in that order, as UTF-8 with MD5. It returns 32 lowercase
     * hex characters.
     */
    public static String md5Digest(SalamServerClient owner, String nonce, String user, String encryptedPassword) {
        Objects.requireNonNull(owner);
        String md5String = nonce + user + encryptedPassword;
        TextHelper.logInfoPair("String to be md5 ", nonce + user + "****", TAG);


        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(md5String.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] digest = messageDigest.digest();
        StringBuilder hexDigest = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Adding 0x100 and dropping the first digit keeps leading zeros, for example byte 0x0a
            // gives "10a", which becomes "0a".
            hexDigest.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
        }

        return hexDigest.toString();
    }


    /**
     * Only checks that the owner is not null.
     */
    public static void verifyOwner(SalamServerClient owner) {
        Objects.requireNonNull(owner);
    }

    /**
     * Splits on "<br/>" and reads only indexes 0 and 1. The array keeps the full split length, so
     * any later slots stay null. Values are not trimmed.
     */
    public static String[] parseResponse(SalamServerClient owner, String serverResponse) {
        Objects.requireNonNull(owner);
        Log.i(TAG, "Trying to parse server response");
        String[] serverResponseArr = serverResponse.split("<br/>");
        String[] returnList = new String[serverResponseArr.length];
        for (int i = 0; i < serverResponseArr.length; i++) {
            if (i == 2) break;
            else {
                String[] responseElement = serverResponseArr[i].split("=");
                // Exactly one "=" is required, so "a=b=c" or a missing "=" makes the whole parse
                // null.
                if (responseElement.length != 2) return null;
                else {
                    Log.i(TAG, serverResponseArr[i].trim());
                    returnList[i] = responseElement[1];
                }
            }

        }
        return returnList;
    }

    /**
     * Same split as parseResponse but reads up to index 3. It fills defaults instead of failing.
     */
    public static String[] parseResponseWithDefaults(SalamServerClient owner, String serverResponse) {
        Objects.requireNonNull(owner);
        Log.i(TAG, "Trying to parse server response");
        String[] serverResponseArr = serverResponse.split("<br/>");
        String[] returnList = new String[serverResponseArr.length];
        for (int i = 0; i < serverResponseArr.length; i++) {
            if (i == 4) break;
            else {
                String[] responseElement = serverResponseArr[i].split("=");
                if (responseElement.length != 2) {
                    if (i==0) {
                        returnList[i] = "-1";
                        continue;
                    }
                    else if (i==1) {
                        returnList[i] = "Failed";
                        continue;
                    }
                    else {
                        returnList[i] = "";
                        continue;
                    }
                } else {
                    Log.i(TAG, serverResponseArr[i].trim());
                    returnList[i] = responseElement[1];
                }
            }

        }
        return returnList;
    }

    /**
     * A null nonce is the only failure signal the tasks check.
     */
    public static class NonceResult {
        public String nonce;
        public NonceResult() {
            nonce = null;
        }
    }

    /**
     * Posts only requestType and user; the password argument is not sent. Any failure leaves the
     * nonce null instead of throwing.
     */
    public static NonceResult requestNonce(SalamServerClient owner, String serverUri, String user, String encryptedPassword, String requestType) {
        Objects.requireNonNull(owner);
        Log.i(TAG, "**********Inside get nonce new************");
        NonceResult nonceResult = new NonceResult();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(serverUri);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(20 * 1000);

            MultipartEntity form = new MultipartEntity();
            form.addPart("requestType", new StringBody(requestType));
            form.addPart("user", new StringBody(user));

            Log.i(TAG, "serverUri: " + serverUri);
            Log.i(TAG, "requesttype: " + requestType);
            Log.i(TAG, "username: " + user);
            Log.i(TAG, "password: ****");

            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setFixedLengthStreamingMode((int) form.getContentLength());
            connection.setRequestProperty("Connection", "close");

            connection.setRequestProperty(form.getContentType().getName(), form.getContentType().getValue());

            OutputStream out = connection.getOutputStream();
            form.writeTo(out);
            out.close();
            int status = connection.getResponseCode();
            Log.i(TAG, "HTTP status code " + status);
            if (status != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP status code is not http ok!!!. status code : " + status);
                nonceResult.nonce = null;
            } else {
                //read the result from the server
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                in.close();

                // HTML tags are stripped before parsing, so a body wrapped in markup still parses.
                Log.i(TAG, "Response before parsing "+(sb.toString().trim().replaceAll("\\<[^>]*>","")));
                // parseNonce can return null, and reading its length then throws; the catch below
                // then leaves the nonce null.
                String[] token = owner.parseNonce(sb.toString().trim().replaceAll("\\<[^>]*>",""));
                Log.i(TAG, "Response after parsing "+token.length+" "+token[0]);
                // A single token carries a status and no nonce. The status is parsed but not
                // returned.
                if (token.length == 1) {
                    status = Integer.parseInt(token[0]);
                    nonceResult.nonce = null;
                } else if (token.length == 2) {
                    // Only exactly two tokens yield a nonce; any other count leaves it null.
                    nonceResult.nonce = token[1];
                }
            }
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException in getNonceHttpPost - " + e.getMessage());
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            Log.e(TAG, "SocketTimeoutException in getNonceHttpPost - " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "IOException in getNonceHttpPost - " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "Exception in getNonceHttpPost - " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }

        return nonceResult;
    }

    public final String[] parseNonce(String serverResponse) {
        Log.i(TAG, "Trying to parse server response");
        //check if there is a control message(has "nonce")
        //if there is a control message, token returned will contain two part, and status token = 106 manually
        if (serverResponse.contains("nonce=")) {
            String[] temp = serverResponse.split("nonce");
            if (temp.length > 1) {
                temp[0] = "106";
                temp[1] = temp[1].replace("=", "").trim();
                return temp;
            }

        }
        //otherwise the response is a comma separated list of key=value pairs
        String[] token = serverResponse.split(",");
        String[] returnList = new String[token.length];
        for (int i = 0; i < token.length; i++) {
            String[] responseElement = token[i].split("=");
            if (responseElement.length != 2) return null;
            else {
                Log.i(TAG, token[i].trim());
                returnList[i] = responseElement[1];
            }
        }
        return returnList;
    }


    /**
     * A fixed folder under external storage, created on first need. The result of mkdirs is not
     * checked, so a failed create shows up later as a failed file copy.
     */
    public static File getReceivedMediaDir() {
        File media_dir = new File(Environment.getExternalStorageDirectory(), TextHelper.newBuilderWithString("Orbit!")
                .append(File.separator).append("files").append(File.separator)
                .append("Orbit! Received Media")
                .toString());
        if (!media_dir.exists()) {
            media_dir.mkdirs();
        }
        return media_dir;
    }


}
