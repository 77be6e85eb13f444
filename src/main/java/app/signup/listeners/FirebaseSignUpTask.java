/*
 * Sends a sign-up verification request on a background thread and reports success back to the
 * SignUpActivity. The constructor reduces the mobile number to digits and prepares a progress
 * dialog, and onPreExecute shows it. doInBackground decodes the uid, builds a GET URL on
 * DialerService.baseUrl and reads the whole response body. onPostExecute dismisses the dialog,
 * parses the body as JSON and, on status "1", passes the returned password on. Network and parse
 * failures end with only a log entry and no callback.
 */
package app.signup.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.text.TextHelper;

public class FirebaseSignUpTask extends AsyncTask {

    public String logTag = "FirebaseTask";
    public String requestId;
    public SignUpResultCallback listener;
    public String baseUrl;
    public String endpointPath;
    public ProgressDialog progressDialog;
    public String mobileNumber;
    public String uid;

    public FirebaseSignUpTask(SignUpActivity owner, String requestId, String mobileNumber, String uid, Activity activity, SignUpResultCallback listener) {
        // Read once here, so a later change to DialerService.baseUrl does not affect a task that
        // is already built.
        baseUrl = DialerService.baseUrl;
        endpointPath = "/api/signupWithFirebase.jsp?";
        this.requestId = requestId;
        // Every non-digit is stripped, so "+12 (34)-5" becomes "12345"; this digit string is both
        // the URL parameter and the decoding key.
        this.mobileNumber = mobileNumber.replaceAll("[^0-9]", "");
        this.uid = uid;
        this.progressDialog = new ProgressDialog(activity);
        this.listener = listener;
        this.progressDialog.setMessage(owner.getString(R.string.please_wait));
    }

    /**
     * Decodes the stream as UTF-8 in 8192-char chunks until read returns -1. On IOException it
     * returns "" rather than partial text, because s1 is assigned only after the loop. It does not
     * close the stream; the caller does.
     */
    public final String readStream(InputStream in) {
        String s1 = "";
        try {
            InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8);
            StringWriter sw = new StringWriter();
            char[] buffer = new char[8192];
            int read;
            while ((read = r.read(buffer)) != -1) {
                sw.write(buffer, 0, read);
            }
            s1 = sw.toString();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s1;
    }

    @Override
    public Object doInBackground(Object[] voids) {
        String result = "";
        String urlString = "";
        String encodedUid = "";

        String encryptedUid = this.uid;
        String encryptionKey = this.mobileNumber;
        StringBuilder decryptedUid = new StringBuilder();

        // XOR-decode the uid with the digits of the mobile number as key
        for (int i = 0; i < encryptedUid.length(); i++) {
            // The key repeats cyclically: with key "123", index 4 uses charAt(4 % 3 = 1), which is
            // '2'. A non-empty uid needs a mobile number with at least one digit, or i % 0 throws
            // ArithmeticException.
            char keyChar = encryptionKey.charAt(i % encryptionKey.length());
            char c = encryptedUid.charAt(i);
            int dec = (int) c ^ (int) keyChar;
            decryptedUid.append((char) dec);
        }
        encodedUid = decryptedUid.toString();


        try {
            // Only the decoded uid is URL-encoded; the mobile number is already digits and
            // requestId goes in as given. If encode throws, += never runs and urlString stays "".
            // new URL("") then fails with MalformedURLException, which is caught below and leaves
            // result as "".
            urlString += baseUrl + endpointPath +
                    "mobileNumber=" + this.mobileNumber +
                    "&requestID=" + this.requestId +
                    "&uid=" + URLEncoder.encode(encodedUid, "utf-8");

            Log.d(logTag, "buildUrl: " + urlString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        TextHelper.logDebugPair("doInBackground: ", urlString, logTag);

        HttpURLConnection urlConnection = null;
        try {

            urlConnection = (HttpURLConnection) (new URL(urlString)).openConnection();
            // HttpURLConnection.getInputStream throws IOException for error statuses, so an HTTP
            // error also ends with an empty result.
            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
            try {
                result = readStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is released in both the success and the failure path.
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return result;
    }

    @Override
    public void onPostExecute(Object o1) {
        String o = (String) o1;
        super.onPostExecute(o);
        // The dialog is dismissed before parsing, so it closes even when the response cannot be
        // used.
        if (this.progressDialog != null && this.progressDialog.isShowing())
            this.progressDialog.dismiss();
        try {

            // An empty result from a failed request throws JSONException here, which leads to the
            // log in the catch block only.
            JSONObject respObject = new JSONObject(o);
            Log.d(logTag, "onPostExecute: status -> " + respObject.getString("status"));
            // getString throws JSONException when a key is absent, so a response without
            // "description" also skips the success branch.
            Log.d(logTag, "onPostExecute: description -> " + respObject.getString("description"));

            // Any status other than the exact string "1" is ignored without a callback. The
            // original this.uid is passed on below, not the decoded one.
            if (respObject.getString("status").equals("1")) {
                String password = respObject.getString("password");
                ((SignUpActivity) this.listener).onVerifySuccess(password, this.mobileNumber, this.uid);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();

            Log.d(logTag, "onPostExecute: failed to parse");
        }


    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Shown only if not already visible, so running pre-execute twice does not stack dialogs.
        if (this.progressDialog != null && !this.progressDialog.isShowing())
            this.progressDialog.show();
    }
}
