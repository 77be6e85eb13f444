/*
 * Sends recharge, payment and account requests to a server and turns its plain-text replies into
 * integer status codes that are shown to the user. Most request types first post the user to get a
 * nonce, derive a password hash from nonce, user and secret, and send that hash with the request
 * fields; types 2 and 5 post their payment fields directly. RechargeTask runs the chosen request
 * in doInBackground and returns a code, which onPostExecute maps to a dialog or toast. Replies are
 * key=value pairs separated by commas or <br/>, and the parsers keep only the values, in order.
 * The outer client holds the context, the listener and the amountText, paymentMethod,
 * successMessage and retryCount fields that tasks read or write.
 */
package app.bundle.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.kloudtalk.app.R;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import com.elvalio.itelmobiledialer.util.IntentUtil;

import app.chat.media.AppUtils;
import app.recharge.ui.RechargeScreenListener;
import app.util.text.TextHelper;
import org.apache.http.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class RechargeClient {

  /**
   * Read by every RechargeTask made from this client, for the progress dialog, string resources,
   * dialogs and toasts; the task constructor already uses it, so it must be set before a task is
   * built.
   */
  public Context context;
  /**
   * Called only from the OK button of the code 118 success dialog, to move on with
   * showNextScreen(null).
   */
  public RechargeScreenListener listener;
  /**
   * Appended to the code 0 success text for types 2 and 5; this class never assigns it, so the
   * caller sets it before the task finishes. For type 2 a null value would appear as the word null
   * in the message.
   */
  public String amountText = null;
  /**
   * Checked with equalsIgnoreCase on a code 0 result for types 2 and 5, so it must be non-null by
   * then; that branch then overwrites it with one of two fixed labels.
   */
  public String paymentMethod;
  /**
   * Written only by the card request, from the second value of its reply; onPostExecute shows it
   * for code 118 and inspects it for code 119. Nothing here resets it between requests, so a value
   * stays until a later card reply overwrites it.
   */
  public String successMessage;
  /**
   * Shared by every card request of this client and only ever incremented; once it reaches 5, an
   * exception in the card request returns 1125 instead of calling itself again.
   */
  public int retryCount = 0;

  /**
   * Inner RechargeTask instances read context and listener through this object, so tasks are
   * created as client.new RechargeTask(...).
   */
  public RechargeClient(Context context, RechargeScreenListener listener) {
    this.context = context;
    this.listener = listener;
  }

  /**
   * Splits the reply on commas, splits each part on '=', and returns the right-hand values in
   * order without trimming them. Any part that does not give exactly two pieces makes the whole
   * result null. Example: "status=110,nonce=abc" gives ["110","abc"]; "status=110,nonce" gives
   * null; "a=b=c" also gives null because it splits into three pieces. An empty reply is one empty
   * part and also gives null.
   */
  public final String[] parseCommaResponse(String responseName) {
    Log.d("Tdev", "Trying to parse server response");

    String[] responseArray = responseName.split(",");
    String[] responseInfo = new String[responseArray.length];
    String innerResponseArray[] = null;

    for (int i = 0; i < responseArray.length; i++) {

      innerResponseArray = responseArray[i].split("=");
      // String.split drops trailing empty strings, so a part like "nonce=" yields one piece and is
      // rejected just like a part with no '='.
      if (innerResponseArray.length != 2) {
        // Returning null instead of a partly filled array lets callers tell a malformed reply
        // apart; fetchNonce turns it into status -1.
        return null;
      }

      Log.d("Tdev", responseArray[i].trim());
      /*
       * responseInfo[0] has the status of recharge responseInfo[1] has the value (if any) that is
       * returned by the server
       */
      responseInfo[i] = innerResponseArray[1];
    } // end of for loop

    return responseInfo;
  }

  /**
   * Same key=value parsing, but the separator is chosen from the content: if "<br/>" occurs
   * anywhere the reply is split only on "<br/>", otherwise only on commas, and each value is
   * trimmed. Example: "code=118<br/>msg=Done" gives ["118","Done"], and "code = 119 , msg = x"
   * gives ["119","x"].
   */
  public static String[] parseResponseValues(RechargeClient client, String responseName) {
    Log.d("Tdev", "Trying to parse server response");
    String[] responseArray;
    if (responseName.contains("<br/>")) {
      responseArray = responseName.split("<br/>");
    } else {
      responseArray = responseName.split(",");
    }
    String[] responseInfo = new String[responseArray.length];
    String[] innerResponseArray = null;
    for (int i = 0; i < responseArray.length; i++) {
      innerResponseArray = responseArray[i].split("=");
      // A bad part stops the loop and discards the earlier values; the card request maps this null
      // result to 1128.
      if (innerResponseArray.length != 2) {
        responseInfo = null;
        break;
      }
      Log.d("Tdev", responseArray[i].trim());
      // Trimming here means a code written with spaces around '=' still passes Integer.parseInt in
      // the card request.
      responseInfo[i] = innerResponseArray[1].trim();
      Log.d("Tdev", "RechargeByCard parsed response:  " + responseInfo[i]);
    } // end of for loop
    return responseInfo;
  }

  /**
   * Like parseCommaResponse but separates parts only on "<br/>"; it is used for the type 7 nonce
   * fetch and type 7 reply. A comma reply such as "a=1,b=2" stays one part, splits into
   * ["a","1,b","2"], and so gives null.
   */
  public final String[] parseBrResponse(String responseName) {
    Log.d("Tdev", "Trying to parse server response");

    String[] responseArray = responseName.split("<br/>");
    String[] responseInfo = new String[responseArray.length];
    String[] innerResponseArray = null;

    for (int i = 0; i < responseArray.length; i++) {

      innerResponseArray = responseArray[i].split("=");
      if (innerResponseArray.length != 2) {
        return null;
      }

      Log.d("Tdev", responseArray[i].trim());
      responseInfo[i] = innerResponseArray[1];
    } // end of for loop

    return responseInfo;
  }


  /**
   * Joins nonce, user and password with no separator, hashes the UTF-8 bytes with MD5 and returns
   * 32 lowercase hex characters. The order of the three inputs matters, since the joined string is
   * what the server side must reproduce.
   */
  public static String md5Hex(RechargeClient client, final String nonce, final String user, final String password) {

    String input = nonce + user + password;
    // The hashed input contains the secret, so only a mask is logged.
    TextHelper.logDebugPair("String to be md5 ", "***", "Tdev");

    MessageDigest md = null;
    try {
      md = MessageDigest.getInstance("MD5");
      md.update(input.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      e.printStackTrace();
    }

    byte[] digest = md.digest();
    StringBuffer hexString = new StringBuffer();
    for (int i = 0; i < digest.length; i++) {
      // Each byte is masked to 0..255 and offset by 0x100 so toString always yields three hex
      // digits, then the leading 1 is cut off. Example: byte 0x0a becomes 0x10a, "10a", then "0a",
      // keeping the zero; byte -1 becomes 255, 0x1ff, "1ff", then "ff".
      hexString.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
    }

    return hexString.toString();
  }

  /**
   * Maps a server status code to a constant name used only in log lines. Codes not listed, such as
   * -1, 123, 130 to 133, 1125, 1126 and 1128, give null, which string concatenation in the logs
   * prints as null.
   */
  public static String getResponseDescription(RechargeClient client, final int responseCode) {

    String description = null;
    switch (responseCode) {
      case 0:
        description = "RESPONSE_ONLINE_PAYMENT_SUCCESSFUL";
        break;
      case 103:
        description = "RESPONSE_ONLINE_PAYMENT_INVALID_PIN";
        break;
      case 101:
        description = "RESPONSE_INTERNAL_SERVER_ERROR";
        break;
      case 105:
        description = "RESPONSE_ONLINE_PAYMENT_INSUFFICIENT_PARAM";
        break;
      case 114:
        description = "RESPONSE_ONLINE_PAYMENT_INVALID_PARAM";
        break;
      case 124:
        description = "RESPONSE_ONLINE_PAYMENT_CURRENCY_UNMATCHED";
        break;
      case 125:
        description = "RESPONSE_ONLINE_PAYMENT_DUPLICATE_PAYMENT_REQUEST";
        break;
      case 120:
        description = "RESPONSE_PAYMENT_FAILURE";
        break;
      case 106:
        description = "RESPONSE_INVALID_NONCE";
        break;
      case 108:
        description = "RESPONSE_INVALID_PASSWORD";
        break;
      case 109:
        description = "RESPONSE_INVALID_USER";
        break;
      case 110:
        description = "RESPONSE_NEW_NONCE_CREATED";
        break;
      case 118:
        description = "RESPONSE_PAYMENT_SUCCESSFUL";
        break;
      case 121:
        description = "RESPONSE_COUNT_NOT_WITHIN_VALID_RANGE";
        break;
      case 122:
        description = "RESPONSE_RECHARGE_HISTORY_FOUND";
        break;
      case 119:
        description = "RESPONSE_INVALID_SERIAL_CARD_NO";
        break;
    }

    return description;
  }

  /**
   * Posts only the user as a form field and reads the comma-separated reply into a NonceResponse:
   * one value is a status with no nonce, two values are status then nonce. Example:
   * "status=110,nonce=5f3a" gives status 110 and nonce "5f3a". Returns null if building or
   * executing the request throws, and status -1 if the reply is malformed. With no body, or three
   * or more values, the object keeps its defaults, status 0 and nonce null. A non-numeric status
   * throws NumberFormatException out of this method to the caller.
   */
  public static NonceResponse fetchNonce(RechargeClient client, final String serverUri, final
  String user) {

    Log.d("Tdev", "**********Inside get nonce new************");
    HttpResponse response;
    org.apache.http.HttpEntity responseEntity;
    NonceResponse nonceResponse = new NonceResponse();
    try {

      org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();

      org.apache.http.client.methods.HttpEntityEnclosingRequestBase request = new org.apache.http.client.methods.HttpPost(serverUri);

      ArrayList nameValuePairs = new ArrayList<>(1);
      nameValuePairs.add(new BasicNameValuePair("user", user));

      // Passing a null charset makes the form entity use the HTTP library's default content
      // charset.
      request.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nameValuePairs, (String) null));

      response = httpClient.execute(request);

    } catch (Exception ex) {
      Log.e("Tdev", "Exeption while http ex of get nonce - " + ex);

      ex.printStackTrace();
      return null;
    }

    responseEntity = response.getEntity();
    if (responseEntity == null) {
      Log.d("Tdev", "responseEntity is null");
    } else {
      try {
        // EntityUtils.toString reads the whole body as text; ParseException and IOException from
        // it are only printed, leaving the default status and nonce in the result.
        String responseName = org.apache.http.util.EntityUtils.toString(response.getEntity());
        Log.d("Tdev",
                "Response before parsing " + responseName.trim());
        String[] responseArray = client.parseCommaResponse(responseName.trim());
        if (responseArray != null) {

          // A single value means the server sent a status without a nonce; the task then reports
          // 1125, because no password hash can be made without a nonce.
          if (responseArray.length == 1) {
            nonceResponse.statusCode = Integer.parseInt(responseArray[0]);
            nonceResponse.nonce = null;

          } else if (responseArray.length == 2) {
            nonceResponse.statusCode = Integer.parseInt(responseArray[0]);
            nonceResponse.nonce = responseArray[1];

          }

        } else {
          nonceResponse.statusCode = -1;
          nonceResponse.nonce = null;
          Log.d("Tdev", "Response can not be parsed properly");
        }
      } catch (ParseException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return nonceResponse;
  }

  /**
   * Same request and result rules as fetchNonce, but the reply is split on "<br/>" through
   * parseBrResponse; the task uses it only for type 7. Example: "status=110<br/>nonce=5f3a" gives
   * status 110 and that nonce, while the comma form "status=110,nonce=5f3a" becomes one part with
   * three pieces and gives status -1.
   */
  public static NonceResponse fetchNonceBr(RechargeClient client, final String serverUri,
                                           final
                                           String user) {

    Log.d("Tdev", "**********Inside get nonce new************");
    HttpResponse response;
    org.apache.http.HttpEntity responseEntity;
    NonceResponse nonceResponse = new NonceResponse();
    try {

      org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();

      org.apache.http.client.methods.HttpEntityEnclosingRequestBase request = new org.apache.http.client.methods.HttpPost(serverUri);

      ArrayList nameValuePairs = new ArrayList<>(1);
      nameValuePairs.add(new BasicNameValuePair("user", user));

      request.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nameValuePairs, (String) null));

      response = httpClient.execute(request);

    } catch (Exception ex) {
      Log.e("Tdev", "Exeption while http ex of get nonce - " + ex);

      ex.printStackTrace();
      return null;
    }

    responseEntity = response.getEntity();
    if (responseEntity == null) {
      Log.d("Tdev", "responseEntity is null");
    } else {
      try {
        String responseName = org.apache.http.util.EntityUtils.toString(response.getEntity());
        Log.d("Tdev",
                "Response before parsing " + responseName.trim());
        String[] responseArray = client.parseBrResponse(responseName.trim());
        if (responseArray != null) {

          if (responseArray.length == 1) {
            nonceResponse.statusCode = Integer.parseInt(responseArray[0]);
            nonceResponse.nonce = null;

          } else if (responseArray.length == 2) {
            nonceResponse.statusCode = Integer.parseInt(responseArray[0]);
            nonceResponse.nonce = responseArray[1];

          }

        } else {
          nonceResponse.statusCode = -1;
          nonceResponse.nonce = null;
          Log.d("Tdev", "Response can not be parsed properly");
        }
      } catch (ParseException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return nonceResponse;
  }

  /**
   * Result of a nonce fetch: statusCode is the first reply value, or -1 for a malformed reply, and
   * nonce is the second value or null. Both keep the Java defaults 0 and null when the body is
   * missing or cannot be read.
   */
  public static class NonceResponse {
    public int statusCode;
    public String nonce;
  }

  /**
   * Runs one request off the main thread: onPreExecute shows the progress dialog, doInBackground
   * picks and sends the request for requestType and returns an Integer code, and onPostExecute
   * dismisses the dialog and shows the matching message. Being an inner class, it reads and writes
   * the outer client's context, listener and shared fields.
   */
  public class RechargeTask extends AsyncTask {

    public ProgressDialog progressDialog;
    /**
     * serverUri, user and secret must all be non-null; otherwise doInBackground sends nothing and
     * returns -1 after its fixed delay.
     */
    public String serverUri;
    public String user;
    /**
     * Never put in a form as is; it is only passed with the nonce and user to md5Hex or
     * AppUtils.md5OfJoined to build the password field.
     */
    public String secret;
    // 1 card, 2 online payment, 3 pin, 4 balance transfer, 5 package purchase,
    // 6 parent account change, 7 outgoing call history
    public int requestType = DEFAULT_TYPE;
    /**
     * Type 0 matches none of the numbered branches, so such a task only fetches a nonce and
     * returns its status, or 1125 when no nonce comes back.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * These two fields exist only for the type 4 failure texts in onPostExecute; doInBackground
     * fills them before sending the transfer request.
     */
    private String transferAmount;
    private String transferRecipient;

    /**
     * The progress dialog is created here from the outer context, so onPostExecute can dismiss it
     * without a null check.
     */
    public RechargeTask(String serverUri, String user, String secret, int type) {
      this.serverUri = serverUri;
      this.user = user;
      this.secret = secret;
      this.requestType = type;
      progressDialog = new ProgressDialog(context);
      progressDialog.setMessage(context.getString(R.string.please_wait));

    }

    /**
     * Runs on the main thread before doInBackground; the isShowing check keeps an already visible
     * dialog from being shown a second time.
     */
    @Override
    public void onPreExecute() {
      if (progressDialog != null) {
        if (!progressDialog.isShowing()) {
          progressDialog.show();
        }
      }
    }

    /**
     * The argument array is cast to String[], so the caller must pass an actual String array; the
     * index each type reads is noted at its branch. The result is -1 if serverUri, user or secret
     * is null, 1125 if the nonce step fails, gives no nonce or anything throws, and otherwise the
     * code of the request that ran. For types other than 2 and 5 a nonce is fetched first and its
     * status becomes the result when no request branch matches.
     */
    @Override
    public Object doInBackground(Object[] parameter) {
      String[] array = (String[]) parameter;
      // Stays -1 when any of serverUri, user or secret is null, since nothing inside the if then
      // runs.
      int responseCode = -1;

      TextHelper.logDebugBuilder(new StringBuilder("responsecode: ").append(responseCode).append
              (" " + "uri: "), serverUri, "Tdev");

      try {
        NonceResponse nonceResponse = null;
        if (serverUri != null && user != null && secret != null) {

          // Type 2 skips the nonce step and posts the payment directly; array holds amount at 0,
          // reference at 1, currency at 2 and payment type at 3, so the reference comes before the
          // currency.
          if (requestType == 2) {
            String amount = array[0];
            String currency = array[2];
            String referenceNo = array[1];
            String paymentType = array[3];
            Log.d("Tdev", "Requesting with payment type: " + paymentType);
            responseCode = rechargeForPaypal(user, amount, currency, paymentType, referenceNo);
            Log.d("Tdev",
                    "Response code : " + responseCode + " Description : "
                            + getResponseDescription(RechargeClient.this,
                            responseCode));
          } else if (requestType == 5) {
            // Type 5 reads the same four positions as type 2 plus the package ID at index 4.
            String amount = array[0];
            String currency = array[2];
            String referenceNo = array[1];
            String paymentType = array[3];
            String packageID = array[4];
            Log.d("Tdev", "Requesting with payment type: " + paymentType);
            responseCode = packagePurchaseRequest(user, amount, currency, paymentType, referenceNo
                    , packageID);
            Log.d("Tdev", "Response code : " + responseCode + " Description : "
                    + getResponseDescription(RechargeClient.this, responseCode));
          } else {
            // the outgoing call history server answers with <br/> separated values
            if (requestType == 7) {
              nonceResponse = fetchNonceBr(RechargeClient.this, serverUri, user);

            } else {
              nonceResponse = fetchNonce(RechargeClient.this, serverUri, user);
            }

            // A null NonceResponse means the nonce request itself threw, and it is reported as
            // 1125 like a missing nonce.
            if (nonceResponse != null) {
              Log.d("Tdev",
                      "Status Code :" + nonceResponse.statusCode
                              + " Nonce :" + nonceResponse.nonce);

              // The nonce status becomes the result first, so a type that matches no branch below
              // returns it unchanged.
              responseCode = nonceResponse.statusCode;
              Log.d("Tdev", "Response code : " + responseCode + " Description : "
                      + getResponseDescription(RechargeClient.this, responseCode));

              if (nonceResponse.nonce != null) {
                // The hash is made for every type that got a nonce; the card request (type 1) is
                // not given it and derives its own password from the nonce.
                String md5Hash = md5Hex(RechargeClient.this, nonceResponse.nonce, user, secret);

                // Type 6 sits in its own if, outside the else-if chain below, and matches none of
                // that chain's types, so exactly one request is sent; array[0] is the new parent
                // number.
                if (requestType == 6) {
                  responseCode =
                          changeParentNumberRequest(array[0], md5Hash, nonceResponse.nonce);
                  Log.d("Tdev",
                          "Response code : " + responseCode + " Description : "
                                  + getResponseDescription(RechargeClient.this, responseCode));
                }

                // Type 1 takes the card number from index 0 and the card serial from index 1; a
                // null serial is simply left out of the form.
                if (requestType == 1) {
                  responseCode = rechargeByCardRequest(array[0], array[1], nonceResponse.nonce);
                  Log.d("Tdev", "Response code : "
                          + responseCode + " Description : "
                          + getResponseDescription(RechargeClient.this, responseCode));

                } else if (requestType == 3) {
                  // Type 3 sends array[0] as the voucher number and array[1] as its PIN.
                  responseCode =
                          rechargeByPinRequest(array[0], array[1], md5Hash, nonceResponse.nonce);
                  Log.d("Tdev",
                          "Response code : " + responseCode + " Description : "
                                  + getResponseDescription(RechargeClient.this, responseCode));
                } else if (requestType == 4) {
                  Log.i("Tdev", "payment type balance transfer");
                  // Recipient and amount are saved before the request so onPostExecute can name
                  // them in a failure message.
                  transferRecipient = array[0];
                  transferAmount = array[1];
                  responseCode = balanceTransferRequest(array[0], array[1], md5Hash,
                          nonceResponse.nonce);
                  Log.d("Tdev", "Response code : "
                          + responseCode + " Description : " + getResponseDescription(RechargeClient.this,
                          responseCode));
                } else if (requestType == 7) {
                  Log.d("Tdev", "payment type outgoing call history");
                  // Type 7 sends array[0] and array[1] as the start and end of the history time
                  // range.
                  responseCode =
                          outgoingCallHistoryRequest(array[0], array[1], md5Hash,
                                  nonceResponse.nonce);
                  Log.d("Tdev", "Response code : "
                          + responseCode + " Description : " + getResponseDescription(RechargeClient.this,
                          responseCode));
                }
              } else {
                // Without a nonce no password hash can be built, so the server status is replaced
                // by 1125; for example a reply of only "status=109" is reported as 1125, not as
                // invalid user.
                responseCode = 1125;
              }
            } else {
              responseCode = 1125;
            }
          }
        }
      } catch (Exception ex) {
        // Any exception from the request methods, including NumberFormatException from a
        // non-numeric status, ends as 1125.
        ex.printStackTrace();
        responseCode = 1125;
      }
      try {
        // Adds a fixed 2 second delay before onPostExecute for every outcome, including the early
        // -1 result.
        Thread.sleep(2000);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      return responseCode;
    }


    /**
     * Posts user, nonce, hashed password, service_type 1 and the time range, and returns the first
     * value of the <br/>-separated reply as the code. The result is -1 when the body is missing or
     * malformed; exceptions while reading or converting the reply are only printed and also leave
     * -1.
     */
    public final int outgoingCallHistoryRequest(final String from_time, final String to_time,
                                                final String md5Hash,
                                                final String nonceval) {

      Log.d("Tdev", "*******Inside OutGoing Call History request*******");
      HttpResponse response = null;
      try {

        org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();

        org.apache.http.client.methods.HttpEntityEnclosingRequestBase request = new org.apache.http.client.methods.HttpPost(serverUri);

        ArrayList nameValuePairs = new ArrayList<>(1);

        Log.d("Tdev", "*serveruri " + serverUri);
        Log.d("Tdev", "*user " + user);
        Log.d("Tdev", "*nonce " + nonceval);
        // All fields are logged except the hashed password, which is masked.
        Log.d("Tdev", "*password ***");
        Log.d("Tdev", "*service_type 1");
        Log.d("Tdev", "*from_time " + from_time);
        Log.d("Tdev", "*to_time " + to_time);

        nameValuePairs.add(new BasicNameValuePair("user", user));
        nameValuePairs.add(new BasicNameValuePair("nonce", nonceval));
        nameValuePairs.add(new BasicNameValuePair("password", md5Hash));
        nameValuePairs.add(new BasicNameValuePair("service_type", "1"));
        nameValuePairs.add(new BasicNameValuePair("from_time", from_time));
        nameValuePairs.add(new BasicNameValuePair("to_time", to_time));

        request.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nameValuePairs, (String) null));

        response = httpClient.execute(request);

      } catch (Exception ex) {
        Log.e("Tdev",
                "Exeption during httpExecute of rechargeRequestByBalanceTransferHttpPost -" + ex);

      }

      int responseCode = -1;
      org.apache.http.HttpEntity responseEntity = response.getEntity();
      if (responseEntity == null) {
        Log.d("Tdev", "responseEntity is null");
      } else {
        try {
          String responseName = org.apache.http.util.EntityUtils.toString(response.getEntity());
          Log.d("Tdev", "Response before parsing " + responseName.trim());
          // Unlike the other nonce-based requests, this reply is read with <br/> separators,
          // matching how fetchNonceBr reads the type 7 nonce.
          String[] responseArray = parseBrResponse(responseName.trim());
          if (responseArray != null) {
            responseCode = Integer.parseInt(responseArray[0]);
          }
        } catch (ParseException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }


      return responseCode;
    }

    /**
     * Posts a balanceTransfer request with the recipient in pinNoToRecharge and the amount in
     * transferAmount, alongside user, nonce and the md5Hex password. Returns the first
     * comma-separated reply value as the code, or -1 when the body is missing or malformed. The
     * transferAmount parameter hides the task field of the same name, which doInBackground has
     * already set.
     */
    public final int balanceTransferRequest(final String pinNoToRecharge, final String transferAmount,
                                            final String md5Hash,
                                            final String nonceval) {

      Log.d("Tdev", "*******Inside rechargeRequestByBalanceTransferHttpPost*******");
      HttpResponse response = null;
      try {

        org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();

        org.apache.http.client.methods.HttpEntityEnclosingRequestBase request = new org.apache.http.client.methods.HttpPost(serverUri);

        ArrayList nameValuePairs = new ArrayList<>(1);
        nameValuePairs.add(new BasicNameValuePair("user", user));
        Log.i("Tdev", "user: " + user);

        nameValuePairs.add(new BasicNameValuePair("nonce", nonceval));
        Log.i("Tdev", "nonce: " + nonceval);

        nameValuePairs.add(new BasicNameValuePair("password", md5Hash));
        Log.i("Tdev", "password: ***");


        // The fixed type value is what selects a balance transfer in this form; the recipient and
        // amount below are sent exactly as given.
        nameValuePairs.add(new BasicNameValuePair("type", "balanceTransfer"));
        Log.i("Tdev", "type: " + "balanceTransfer");

        nameValuePairs.add(new BasicNameValuePair("pinNoToRecharge", pinNoToRecharge));
        Log.i("Tdev", "pinNoToRecharge: " + pinNoToRecharge);

        nameValuePairs.add(new BasicNameValuePair("transferAmount", transferAmount));
        Log.i("Tdev", "transferAmount: " + transferAmount);

        request.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nameValuePairs, (String) null));
        response = httpClient.execute(request);

      } catch (Exception ex) {
        Log.e("Tdev",
                "Exeption during httpExecute of rechargeRequestByBalanceTransferHttpPost -" + ex);

      }

      int responseCode = -1;
      org.apache.http.HttpEntity responseEntity = response.getEntity();
      if (responseEntity == null) {
        Log.d("Tdev", "responseEntity is null");
      } else {
        try {
          String responseName = org.apache.http.util.EntityUtils.toString(response.getEntity());
          Log.d("Tdev", "Response before parsing " + responseName.trim());
          String[] responseArray = parseCommaResponse(responseName.trim());
          if (responseArray != null) {
            responseCode = Integer.parseInt(responseArray[0]);
          }
        } catch (ParseException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }


      return responseCode;
    }

    /**
     * Posts user, nonce, hashed password and the new parent number as phone, with no type field,
     * and returns the first comma-separated reply value as the code, or -1 when the body is
     * missing or malformed.
     */
    public final int changeParentNumberRequest(final String parentNo, final String md5Hash,
                                               final String nonceval) {
      Log.d("Tdev", "*******Inside changeParentNumberByHttpPost*******");
      HttpResponse response = null;
      try {

        org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();

        org.apache.http.client.methods.HttpEntityEnclosingRequestBase request = new org.apache.http.client.methods.HttpPost(serverUri);

        ArrayList nameValuePairs = new ArrayList<>(1);

        nameValuePairs.add(new BasicNameValuePair("user", user));
        nameValuePairs.add(new BasicNameValuePair("nonce", nonceval));
        nameValuePairs.add(new BasicNameValuePair("password", md5Hash));
        nameValuePairs.add(new BasicNameValuePair("phone", parentNo));


        request.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nameValuePairs, (String) null));
        response = httpClient.execute(request);

      } catch (Exception ex) {
        Log.e("Tdev",
                "Exeption during httpExecute of rechargeRequestByCardHttpPost -" + ex);

      }

      int responseCode = -1;
      org.apache.http.HttpEntity responseEntity = response.getEntity();
      if (responseEntity == null) {
        Log.d("Tdev", "responseEntity is null");
      } else {
        try {
          String responseName = org.apache.http.util.EntityUtils.toString(response.getEntity());
          Log.d("Tdev", "Response before parsing " + responseName.trim());
          String[] responseArray = parseCommaResponse(responseName.trim());
          if (responseArray != null) {
            responseCode = Integer.parseInt(responseArray[0]);
          }
        } catch (ParseException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }


      return responseCode;
    }

    /**
     * Unlike the other requests this one uses HttpURLConnection and parses the reply with
     * parseResponseValues, so both comma and <br/> replies are read. If the first reply's code is
     * 110 its second value is a new nonce, and the request is sent exactly once more with it; the
     * second reply's code is returned. A non-200 status gives -1, a malformed reply 1128, and a
     * failure while converting the reply 1126. Other exceptions close the first connection and
     * call this method again, up to the retryCount cap, after which it returns 1125.
     */
    public final int rechargeByCardRequest(final String cardNo, final String cardSerial, final String
            nonceval) {

      // Starts as the given nonce and is replaced by the one from a 110 reply, so both the resend
      // and an exception retry use the newest value.
      String nonce = nonceval;
      int responseCode = -1;
      Log.d("Tdev", "*******Inside rechargeRequestByCardHttpPost*******");

      HttpURLConnection conn = null;
      BufferedReader in = null;
      try {
        Log.d("Tdev", "Provided Card serial " + cardSerial + " card no " + cardNo);

        URL url = new URL(serverUri);
        conn = (HttpURLConnection) url.openConnection();
        // 20 seconds to connect and 60 to read; a timeout throws and goes to the retry handling at
        // the end of the method.
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(60000);

        // The password is built by AppUtils.md5OfJoined from nonce, user and secret, not taken
        // from the hash doInBackground computed.
        String password = app.dialer.ui.AppUtils.md5OfJoined(nonceval, user, secret);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("user", user);
        parms.put("password", password);
        parms.put("nonce", nonceval);
        parms.put("type", "recharge");
        // paymentType 1 goes with request type 1 here; the PIN request (type 3) sends 3 in the
        // same field.
        parms.put("paymentType", String.valueOf(1));
        // When the serial is null the field is omitted from the form instead of being sent empty.
        if (cardSerial != null)
          parms.put("cardSerial", cardSerial);
        parms.put("cardNo", cardNo);

        // The body is built by the buildQuery helper from the map; a HashMap gives no fixed order
        // of the fields.
        final String message = app.recharge.ui.RechargeClient.buildQuery(parms);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        // Fixed-length streaming needs the exact byte count; getBytes() and a PrintWriter on the
        // raw stream both use the platform default charset, so the announced length matches the
        // bytes written.
        conn.setFixedLengthStreamingMode(message.getBytes().length);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        // send current message as the body of the request.
        PrintWriter out = new PrintWriter(conn.getOutputStream());
        out.print(message);
        out.close();

        // getResponseCode completes the request and waits for the status line before anything is
        // read.
        int status = conn.getResponseCode();
        Log.d("RateActivity", "HTTP status code " + status);
        // A non-200 status skips the body and leaves -1, which is not 110, so it is returned right
        // after disconnect.
        if (status != HttpURLConnection.HTTP_OK) {
          Log.e("Tdev",
                  "HTTP status code is not http ok!!!. status code : " + status);
          responseCode = -1;
        } else {
          in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
          StringBuilder responseBuilder = new StringBuilder();
          String line;


          // Lines are joined with no separator, so a reply spread over several lines is parsed as
          // one string.
          while ((line = in.readLine()) != null) {
            responseBuilder.append(line);
          }
          in.close();
          String responseName = responseBuilder.toString().trim();

          Log.d("Tdev", "Response before parsing " + responseName);

          try {
            Log.d("Tdev", "Response before parsing " + responseName.trim());
            String[] responseArray = parseResponseValues(RechargeClient.this, responseName.trim());
            if (responseArray != null) {
              responseCode = Integer.parseInt(responseArray[0]);
              if (responseArray.length > 1) { // 110 carries a new nonce, other codes a message
                // Example: "status=110,nonce=abc" keeps abc for the resend, while
                // "status=118,message=Done" stores Done in successMessage for the success dialog.
                if (responseCode == 110) {
                  nonce = responseArray[1].trim();
                } else {
                  successMessage = responseArray[1].trim();
                  Log.d("Tdev", "RechargeByCardSuccessfulMessage: " + successMessage);
                }
              }
            } else {
              // 1128 marks a reply that arrived but has a malformed key=value part, as opposed to
              // a transport failure.
              responseCode = 1128;
            }
          } catch (ParseException e) {
            e.printStackTrace();
            return 1126;
          } catch (Exception e) {
            // A non-numeric code throws NumberFormatException, which lands here and is also
            // reported as 1126.
            e.printStackTrace();
            return 1126;
          }
        }

        conn.disconnect();

        // Only a 110 reply goes on to the resend; every other code, including -1 and 1128, is
        // final.
        if (responseCode != 110) {
          return responseCode;
        }

        // Get new nonce: the request is sent once more with it
        Log.d("Tdev",
                "Got new nonce: " + nonce + " Sending request again with new nonce");
        // The resend uses a new connection with the same timeouts and fields; only nonce and
        // password change.
        HttpURLConnection retryConn = (HttpURLConnection) new URL(serverUri).openConnection();
        retryConn.setConnectTimeout(20000);
        retryConn.setReadTimeout(60000);

        String retryPassword = app.dialer.ui.AppUtils.md5OfJoined(nonce, user, secret);
        HashMap<String, String> retryParms = new HashMap<>();
        retryParms.put("user", user);
        retryParms.put("password", retryPassword);
        retryParms.put("nonce", nonce);
        retryParms.put("type", "recharge");
        retryParms.put("paymentType", String.valueOf(1));
        if (cardSerial != null)
          retryParms.put("cardSerial", cardSerial);
        retryParms.put("cardNo", cardNo);

        final String retryMessage = app.recharge.ui.RechargeClient.buildQuery(retryParms);
        retryConn.setDoOutput(true);
        retryConn.setRequestMethod("POST");
        retryConn.setFixedLengthStreamingMode(retryMessage.getBytes().length);
        retryConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        PrintWriter retryOut = new PrintWriter(retryConn.getOutputStream());
        retryOut.print(retryMessage);
        retryOut.close();

        int retryStatus = retryConn.getResponseCode();
        Log.d("RateActivity", "HTTP status code " + retryStatus);
        // A non-200 status on the resend keeps responseCode at 110 from the first reply, and
        // onPostExecute shows nothing for 110.
        if (retryStatus != HttpURLConnection.HTTP_OK) {
          Log.e("Tdev",
                  "HTTP status code is not http ok!!!. status code : " + retryStatus);
        } else {
          BufferedReader retryIn = new BufferedReader(new InputStreamReader(retryConn.getInputStream()));
          StringBuilder retryBuilder = new StringBuilder();
          String retryLine;

          while ((retryLine = retryIn.readLine()) != null) {
            retryBuilder.append(retryLine);
          }
          retryIn.close();
          String retryResponse = retryBuilder.toString().trim();

          Log.d("Tdev", "Response before parsing " + retryResponse);

          try {
            Log.d("Tdev", "Response before parsing " + retryResponse.trim());
            String[] retryArray = parseResponseValues(RechargeClient.this, retryResponse.trim());
            if (retryArray != null) {
              responseCode = Integer.parseInt(retryArray[0]);
              // On the resend any second value is kept as the message whatever the code, even 110;
              // no third attempt is made.
              if (retryArray.length > 1) {
                successMessage = retryArray[1].trim();
                Log.d("Tdev", "RechargeByCardSuccessfulMessage: " + successMessage);
              }
            } else {
              responseCode = 1128;
            }
          } catch (ParseException e) {
            e.printStackTrace();
            return 1126;
          } catch (Exception e) {
            e.printStackTrace();
            return 1126;
          }
        }

        retryConn.disconnect();
        return responseCode;
      } catch (Exception ex) {
        // Opening, writing or reading failures, timeouts included, end here; the reader and first
        // connection are released before another attempt.
        Log.e("Tdev",
                "Exeption during httpExecute of rechargeRequestByCardHttpPost -" + ex);
        if (in != null) {
          try {
            in.close();
          } catch (IOException ignored) {
          }
        }
        if (conn != null) {
          conn.disconnect();
        }
        // retryCount lives on the client and starts at 0, so the fifth exception seen by this
        // client raises it to 5 and returns 1125; at most four retries follow the first try.
        retryCount++;
        if (retryCount < 5) {
          responseCode = rechargeByCardRequest(cardNo, cardSerial, nonce);
        } else {
          return 1125;
        }
      }

      return responseCode;
    }

    /**
     * Posts a recharge with paymentType 3, the voucher number as pinNo and the PIN as pinPassword,
     * plus user, nonce and the md5Hex password. Returns the first comma-separated reply value as
     * the code, or -1 when the body is missing or malformed.
     */
    public final int rechargeByPinRequest(final String voucherNo, final String pin, final String
            md5Hash, final
    String nonceval) {
      Log.d("Tdev", "*******Inside rechargeRequestByPinHttpPost*******");
      HttpResponse response = null;
      try {

        org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();

        org.apache.http.client.methods.HttpEntityEnclosingRequestBase request = new org.apache.http.client.methods.HttpPost(serverUri);

        ArrayList nameValuePairs = new ArrayList<>(1);

        nameValuePairs.add(new BasicNameValuePair("user", user));
        nameValuePairs.add(new BasicNameValuePair("nonce", nonceval));
        nameValuePairs.add(new BasicNameValuePair("password", md5Hash));
        nameValuePairs.add(new BasicNameValuePair("type", "recharge"));
        nameValuePairs.add(new BasicNameValuePair("paymentType", String.valueOf(3)));
        nameValuePairs.add(new BasicNameValuePair("pinNo", voucherNo));
        nameValuePairs.add(new BasicNameValuePair("pinPassword", pin));

        request.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nameValuePairs, (String) null));

        response = httpClient.execute(request);

      } catch (Exception ex) {
        Log.e("Tdev",
                "Exeption during httpExecute of rechargeRequestByPinHttpPost -" + ex);

      }

      int responseCode = -1;
      org.apache.http.HttpEntity responseEntity = response.getEntity();
      if (responseEntity == null) {
        Log.d("Tdev", "responseEntity is null");
      } else {
        try {
          String responseName = org.apache.http.util.EntityUtils.toString(response.getEntity());
          Log.d("Tdev", "Response before parsing " + responseName.trim());
          String[] responseArray = parseCommaResponse(responseName.trim());
          if (responseArray != null) {
            responseCode = Integer.parseInt(responseArray[0]);
          }
        } catch (ParseException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }


      return responseCode;
    }

    /**
     * Sends an online payment with no nonce step: CustomerID, paymentType, Transaction_Ref, Amount
     * and Currency. A reply of exactly two <br/> parts counts as 0 only when the first part is the
     * bare text 0; any other reply is parsed as comma-separated key=value pairs and its first
     * value is the code. Every other outcome, exceptions included, returns -1. The user parameter
     * hides the task field of the same name, and doInBackground passes that field.
     */
    public final int rechargeForPaypal(
            final String user, final String amount, final String currency, final String
            paymentType,
            final String referenceNo) {
      Log.d("Tdev", "*******Inside rechargeRequestForPaypal*******");
      HttpResponse response = null;
      int responseCode = -1;
      try {

        org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();

        org.apache.http.client.methods.HttpEntityEnclosingRequestBase request = new org.apache.http.client.methods.HttpPost(serverUri);


        ArrayList nameValuePairs = new ArrayList<>(1);
        nameValuePairs.add(new BasicNameValuePair("CustomerID", user));
        nameValuePairs.add(new BasicNameValuePair("paymentType", paymentType));
        nameValuePairs.add(new BasicNameValuePair("Transaction_Ref", referenceNo));
        nameValuePairs.add(new BasicNameValuePair("Amount", amount));
        nameValuePairs.add(new BasicNameValuePair("Currency", currency));
        request.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nameValuePairs, (String) null));
        response = httpClient.execute(request);

        org.apache.http.HttpEntity responseEntity = response.getEntity();
        if (responseEntity == null) {
          Log.d("Tdev", "responseEntity is null");
        } else {
          try {
            String responseName = org.apache.http.util.EntityUtils.toString(response.getEntity());
            Log.d("Tdev",
                    "Response before parsing " + responseName.trim());
            // Examples: "0<br/>done" gives 0; "1<br/>x" and "status=0<br/>x" give -1 because the
            // first part is compared as a whole; "status=118" has no <br/>, stays one part, and
            // parses as 118.
            String[] responseArray = responseName.trim().split("<br/>");
            if (responseArray.length == 2) {
              String status = responseArray[0];
              if (status.equals("0")) {
                responseCode = 0;
              }
            } else {
              String[] responseFullArray = parseCommaResponse(responseName.trim());
              if (responseFullArray != null) {
                responseCode = Integer.parseInt(responseFullArray[0]);
              }
            }
          } catch (ParseException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      } catch (Exception ex) {
        Log.e("Tdev",
                "Exeption during rechargeRequestForOnlinePayments -" + ex);

      }

      return responseCode;
    }

    /**
     * Same request and reply handling as the online payment method, with packageID added to the
     * form. A two-part <br/> reply whose first part is not the bare text 0, a malformed reply and
     * any exception all return -1.
     */
    public final int packagePurchaseRequest(
            final String user, final String amount, final String currency, final String
            paymentType,
            final String referenceNo, final String packageID) {
      Log.d("Tdev", "*******Inside rechargeRequestForPaypal*******");
      HttpResponse response = null;
      int responseCode = -1;
      try {

        org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();

        org.apache.http.client.methods.HttpEntityEnclosingRequestBase request = new org.apache.http.client.methods.HttpPost(serverUri);


        ArrayList nameValuePairs = new ArrayList<>(1);
        // Every purchase field is logged in full; this request carries no nonce or password hash.
        Log.d("Tdev", "Package purchase request: User: " + user + " PaymentType: " +
                paymentType + " Transaction_ref"
                + referenceNo + " Amount" + amount + " Currency " + currency + " PackageID" +
                packageID);
        nameValuePairs.add(new BasicNameValuePair("CustomerID", user));
        nameValuePairs.add(new BasicNameValuePair("paymentType", paymentType));
        nameValuePairs.add(new BasicNameValuePair("Transaction_Ref", referenceNo));
        nameValuePairs.add(new BasicNameValuePair("Amount", amount));
        nameValuePairs.add(new BasicNameValuePair("Currency", currency));
        nameValuePairs.add(new BasicNameValuePair("packageID", packageID));
        request.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nameValuePairs, (String) null));
        response = httpClient.execute(request);

        org.apache.http.HttpEntity responseEntity = response.getEntity();
        if (responseEntity == null) {
          Log.d("Tdev", "responseEntity is null");
        } else {
          try {
            String responseName = org.apache.http.util.EntityUtils.toString(response.getEntity());
            Log.d("Tdev",
                    "Response before parsing " + responseName.trim());
            String[] responseArray = responseName.trim().split("<br/>");
            if (responseArray.length == 2) {
              String status = responseArray[0];
              if (status.equals("0")) {
                responseCode = 0;
              }
            } else {
              String[] responseFullArray = parseCommaResponse(responseName.trim());
              if (responseFullArray != null) {
                responseCode = Integer.parseInt(responseFullArray[0]);
              }
            }
          } catch (ParseException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      } catch (Exception ex) {
        Log.e("Tdev",
                "Exeption during rechargeRequestForOnlinePayments -" + ex);

      }

      return responseCode;
    }


    /**
     * Runs on the main thread with the Integer from doInBackground, dismisses the progress dialog
     * and shows one message chosen by code and requestType. Most failure codes follow one pattern:
     * a card title for type 1, a package title for type 5 and a general title otherwise, each
     * asking the user to contact support. For 1125, 1126 and 1128 only type 1 gets a message; code
     * 110 shows nothing.
     */
    @Override
    public void onPostExecute(Object result) {

      Integer responseCode = (Integer) result;

      // Dismissing first keeps the progress dialog from staying on screen over the result.
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }


      switch (responseCode) {

        case 101:
          // Internal Server Error
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed), "Please contact support" +
                    "(101)");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed", "Please contact support(101)");
          } else {
            showAlert("Recharge Failed", "Please contact support(101)");
          }


          break;
        case 103:
          // invalid pin
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support(103)");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed", "Please contact support(103)");
          } else {
            showAlert(context.getString(R.string.failed),
                    "Please contact support(103)");
          }


          break;
        case 105:
          // Insufficient Params
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support(105)");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed", "Please contact support(105)");
          } else {
            showAlert(context.getString(R.string.failed),
                    "Please contact support(105)");
          }


          break;
        case 108:
          // Invalid Password
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support(108)");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed", "Please contact support(108)");
          } else {
            showAlert("Recharge Failed", "Please contact support(108)");
          }


          break;
        case 109:
          // Invalid User
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support(109)");
          } else if (requestType == 5) {
            showAlert("Package Subscription failed", "Please contact support(109)");
          } else if (requestType == 6) {
            showAlert("Parent Account change failed", "Please contact support(109)");
          } else {
            showAlert("Recharge Failed", "Please contact support(109)");
          }
          break;
        // Reached when the final code is still 110, for example a type 0 fetch or a card resend
        // that got a non-200 status; no message is shown.
        case 110:
          // New Nonce Created
          break;

        case 114:
          // Invalid Parameters passed
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support(114)");
          } else if (requestType == 5) {
            showAlert("Package subscription failed", "Please contact support(114)");
          } else if (requestType == 6) {
            showAlert("Parent account change failed", "Please contact support(114)");
          } else {
            showAlert(context.getString(R.string.failed),
                    "Please contact support(114)");
          }
          break;
        // For 118 the success dialog opens first and its OK button calls the listener; types 1 and
        // 5 then get a second success alert shown on top of it.
        case 118:
          // Payment Successful
          try {
            androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(context);
            builder.setTitle(R.string.successful);
            builder.setMessage(R.string.payment_successful);
            builder.setPositiveButton(R.string.ok_button, (dialog, which) -> {
              dialog.dismiss();
              listener.showNextScreen(null);
            });
            androidx.appcompat.app.AlertDialog alert = builder.create();
            alert.show();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          if (requestType == 1) {

            // successMessage is the second value of the card reply; without it the fixed string
            // resource is shown instead.
            if (successMessage == null) {
              showAlert("Success", context.getString(R.string.card_recharge_successfull));
            } else {
              showAlert("Success", successMessage);
            }

          } else if (requestType == 5) {
            showAlert("Success", "Package subscription successful");
          }


          break;
        case 119:
          // Invalid Serial Number Passed
          if (requestType == 1) {
            // An empty message or the server's invalid-serial error key is replaced with fixed
            // text; any other message is appended after "The voucher number is invalid. ".
            if(TextUtils.isEmpty(successMessage)) {
              Toast.makeText(context,
                  "The voucher number is invalid. Please check the number and try again",
                  Toast.LENGTH_LONG).show();
            }
            else if(successMessage.equals("error.CardRecharge.invalidSerialCardNo")) {
              Toast.makeText(context,
                  "The voucher number is invalid. Please check the number and try again",
                  Toast.LENGTH_LONG).show();
            }
            else {
              Toast.makeText(context,
                  new StringBuilder("The voucher number is invalid. ").append(successMessage).toString(),
                  Toast.LENGTH_LONG).show();
            }
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed", "Please contact support(119)");
          } else {
            showAlert("Recharge Failed", "Please contact support(119)");
          }
          break;
        case 120:
          // Payment Failure
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "This voucher is already used. Please contact customer support");
          } else if (requestType == 4) {
            // Uses the recipient and amount saved by doInBackground; with %s a null field would
            // print as null.
            String message =
                    String.format("Your attempt to share Global Calling Credit "
                                    + "of US $%s with %s has failed.",
                            transferAmount,
                            transferRecipient);
            showAlert(message, "Please contact support(108)");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed", "Please contact support(120)");
          } else {
            showAlert("Recharge Failed", "Please contact support(120)");
          }
          break;

        case 121:
          // Invalid Recharge Count
          Toast.makeText(context, "Number of Recharge count not within valid range",
                  Toast.LENGTH_SHORT).show();
          break;
        case 122:
          Toast.makeText(context, "Recharge History found", Toast.LENGTH_SHORT).show();
          break;
        case 124:
          // Currency Unmatched
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support(124)");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed",
                    "Please contact support(124)");
          } else {
            showAlert(context.getString(R.string.failed),
                    "Please contact support(124)");
          }
          break;
        case 125:
          // Duplicate Payment Request
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support(125)");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed",
                    "Please contact support(125)");
          } else {
            showAlert(context.getString(R.string.failed),
                    "Please contact support(125)");
          }
          break;
        // Code 0 comes from the direct payment requests (types 2 and 5) or a type 6 reply; for any
        // other type a 0 falls to the plain "Purchase successful" alert.
        case 0:
          // Online Payment Successful
          if (requestType == 5) {
            // paymentMethod must be non-null here, or equalsIgnoreCase throws before the message
            // is shown.
            if (paymentMethod.equalsIgnoreCase("paypal")) {
              paymentMethod = "PaypalPro";
            } else {
              paymentMethod = "PaypalCheckout";
            }

            String message = TextHelper.appendTwoStrings(new StringBuilder("Your purchase of "),
                    amountText, " has been successful. The pack " +
                    "has been applied to your account");
            androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(context);
            builder.setTitle("Success");
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok_button, (dialog, which) -> dialog.dismiss());
            builder.create().show();
          } else if (requestType == 6) {
            showAlert("Successful", "Parent account successfully changed");


          } else if (requestType == 2) {

            // Only a type 2 success sends this broadcast, before the confirmation alert appears.
            IntentUtil.sendRegistrationBroadcast(context);

            if (paymentMethod.equalsIgnoreCase("paypal")) {
              paymentMethod = "PaypalPro";
            } else {
              paymentMethod = "PaypalCheckout";
            }

            // amountText is appended as is; for example "$10" gives "Your purchase of $10 has been
            // successful...", and a null gives the word null.
            String message = new StringBuilder("Your purchase of ").append(amountText)
                    .append(" has been successful. The " +
                    "credit has been applied to your account").toString();
            showAlert("Success", message);


          } else {
            showAlert("Success", "Purchase successful");
          }
          break;
        // Codes 123 and 130 to 133 have no entry in getResponseDescription, yet each still gets a
        // support alert here.
        case 130:
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support" +
                    "(" + responseCode + ")");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed",
                    "Please contact support(130)");
          } else {
            showAlert(context.getString(R.string.failed),
                    "Please contact support(130)");
          }
          break;
        case 131:
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support(" +
                    responseCode + ")");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed",
                    "Please contact support(5)");
          } else {
            showAlert(context.getString(R.string.failed),
                    "Please contact support(5)");
          }
          break;
        case 132:
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support(" +
                    responseCode + ")");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed",
                    "Please contact support(132)");
          } else {
            showAlert(context.getString(R.string.failed),
                    "Please contact support(132)");
          }
          break;
        case 133:
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support(" +
                    responseCode + ")");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed",
                    "Please contact support(133)");
          } else {
            showAlert(context.getString(R.string.failed),
                    "Please contact support(133)");
          }
          break;
        case 123:
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support" +
                    "(" + responseCode + ")");
          } else if (requestType == 5) {
            showAlert("Package Subscription Failed",
                    "Please contact support(123)");
          } else {
            showAlert(context.getString(R.string.failed),
                    "Please contact support(123)");
          }
          break;
        // 1125 covers a failed or empty nonce step, any exception in doInBackground and an
        // exhausted card retry; only card requests are told, through a toast.
        case 1125:
          // Request failed or no nonce received
          if (requestType == 1) {
            Toast.makeText(context, "There was a network issue. Please try again", Toast
                    .LENGTH_LONG).show();
          }
          break;

        case 1126:
          // Error while parsing the response
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support" +
                    "(Parse Exception)");
          }
          break;
        case 1127:
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support" +
                    "(1126)");
          }
          break;
        case 1128: // Error in parsing server response
          if (requestType == 1) {
            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support" +
                    "(1128)");
          }
          break;
        // -1 (no request sent, a non-200 status, a missing or malformed body) and every unlisted
        // code land here; for type 1 the code is shown in brackets, for example (-1).
        case -1:
        default:

          if (requestType == 1) {

            showAlert(context.getString(R.string.card_recharge_failed),
                    "Please contact support" +
                    "(" + responseCode + ")");
          } else if (requestType == 4) {
            String message =
                    String.format("Your attempt to share Global Calling Credit"
                                    + " of US $%s with %s has failed. Please try again later.",
                            transferAmount, transferRecipient);
            showAlert("Sharing credit failed", message);
          } else if (requestType == 5) {
            showAlert("Error", "Package subscription failed");
          } else {
            showAlert("Error", "Recharge failed");
          }
          break;


      }

    } // end of onPostExecute

    /**
     * Builds and shows a dialog with a single OK button that only dismisses it; it uses the outer
     * context and must run on the main thread, as onPostExecute does.
     */
    public final void showAlert(String title, String message) {

      androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(context);
      builder.setTitle(title);
      builder.setMessage(message);
      builder.setPositiveButton(R.string.ok_button, (dialog, which) -> dialog.dismiss());
      androidx.appcompat.app.AlertDialog alert = builder.create();
      alert.show();
    }

  }

}
