/*
 * Sends account recharge requests to a server over HTTP and reports the outcome to the user in
 * dialogs, toasts or a screen change. A RechargeTask runs off the main thread and picks one of
 * four flows by paymentType: 1 card, 2 online payment, 3 pin and 4 balance transfer. Every flow
 * except 2 first posts the user to get a nonce, then posts the recharge with a password hashed
 * against that nonce. Server replies are comma or "<br/>" separated name=value pairs whose first
 * value is a numeric status code, which onPostExecute maps to a message. Tasks share the outer
 * instance's context, nextScreen, retryCount and successMessage, plus the static dialog titles.
 */
package app.recharge.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.kloudtalk.app.R;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;

import app.dialer.ui.AppUtils;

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

/**
 * Holds the UI context and screen listener that every RechargeTask reports through; a task must be
 * created from an instance because RechargeTask is a non-static inner class.
 */
public class RechargeRequest
{
  /**
   * Result of requestNonce: the server status code and the nonce, which stays null when the reply
   * carries only a status.
   */
  static class NonceResponse
  {
    private String nonce;
    private int statusCode;
  }


  /**
   * Runs one recharge: onPreExecute shows the progress dialog, doInBackground sends the request
   * and returns an Integer status code, and onPostExecute turns that code into user feedback on
   * the main thread.
   */
  class RechargeTask extends AsyncTask
  {
    /**
     * Keeps the most recent dialog shown by showDialog.
     */
    private AlertDialog alertDialog;
    private ProgressDialog progressDialog;

    private String url;
    private String user;
    private String password;
    /**
     * Selects the flow in doInBackground and the message variants in onPostExecute; 1 card, 2
     * online payment, 3 pin, 4 balance transfer.
     */
    int paymentType;


    /**
     * The url, user and password must all be non-null, or doInBackground skips every request and
     * returns -1.
     */
    public RechargeTask(String url, String user, String password, int paymentType)
    {
      this.url = url;
      this.user = user;
      this.password = password;
      this.paymentType = paymentType;

      // Built here but only shown in onPreExecute and dismissed in onPostExecute, so both
      // callbacks work on the same dialog.
      this.progressDialog = new ProgressDialog(RechargeRequest.this.context);
      progressDialog.setIndeterminate(true);
      progressDialog.setTitle(RechargeRequest.this.context.getString(R.string.please_wait));
    }

    /**
     * The dialog is not cancelable, so only its OK button closes it; that button's listener is
     * handed this task.
     */
    private void showDialog(String title, String message)
    {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RechargeRequest.this.context);
      alertDialogBuilder.setTitle(title);
      alertDialogBuilder.setMessage(message);
      alertDialogBuilder.setCancelable(false).setPositiveButton(RechargeRequest.this.context.getString(R.string.ok_button), new StartRegistrationClickListener(this));
      alertDialog = alertDialogBuilder.create();
      alertDialog.show();
    }

    /**
     * Posts a balance transfer with the nonce-hashed password and returns the first parsed field
     * as the status code, or -1 when the request fails, there is no body, the body cannot be
     * parsed or its status is not numeric.
     */
    private int sendBalanceTransfer(String pinNoToRecharge, String transferAmount, String newPassword, String nonce)
    {

      org.apache.http.HttpResponse response =null;
      Log.d("Pvoss", "*******Inside rechargeRequestByBalanceTransferHttpPost*******");
      try {
        org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();


        org.apache.http.client.methods.HttpEntityEnclosingRequestBase httpPost = new org.apache.http.client.methods.HttpPost(url);

        // The capacity of 1 is only a starting size; the list grows to hold all six pairs.
        ArrayList nvps = new ArrayList<>(1);

        nvps.add(new BasicNameValuePair("user", user));  // put user in post data
        nvps.add(new BasicNameValuePair("nonce", nonce));
        // put md5(nonce+user+pass) in post data

        nvps.add(new BasicNameValuePair("password", newPassword));
        nvps.add(new BasicNameValuePair("type", "balanceTransfer"));
        nvps.add(new BasicNameValuePair("pinNoToRecharge", pinNoToRecharge));
        nvps.add(new BasicNameValuePair("transferAmount", transferAmount));

        // A null charset leaves the form encoding to the library default.
        httpPost.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nvps, (String) null));
        // Any failure while executing is only logged, leaving response null, which the next step
        // turns into -1.
        response = httpClient.execute(httpPost);

      } catch (Exception ex) {
        Log.e("Pvoss", "Exeption during httpExecute of rechargeRequestByBalanceTransferHttpPost -" + ex);
      }

      int responseCode = -1;
      org.apache.http.HttpEntity responseEntity = response == null ? null : response.getEntity();

      if(responseEntity == null)
      {
        Log.d("Pvoss", "responseEntity is null");
      }
      else
      {
        try {
          String responseStr = org.apache.http.util.EntityUtils.toString(response.getEntity());
          Log.d("Pvoss", "Response before parsing " + responseStr.trim());
          // For a body "status=0,msg=done" parseFields yields ["0","done"], and the status becomes
          // 0.
          String[] fields = parseFields(responseStr.trim());
          if(fields == null)
          {
            // parse fail
          }
          else
          {
            // A non-numeric status throws NumberFormatException, which the last catch absorbs, so
            // -1 is returned.
            responseCode = Integer.parseInt(fields[0]);

          }
        } catch (ParseException ex) {
          ex.printStackTrace();
        } catch (IOException ex) {
          ex.printStackTrace();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      return responseCode;


    }
    /**
     * Same request and parsing shape as sendBalanceTransfer, but it sends type "recharge" with the
     * pin number and pin password; failures again yield -1.
     */
    private int sendPinRecharge(String pinNo, String pinPw, String newPassword, String nonce)
    {
      org.apache.http.HttpResponse response =null;
      Log.d("Pvoss", "*******Inside rechargeRequestByPinHttpPost*******");
      try {
        org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();


        org.apache.http.client.methods.HttpEntityEnclosingRequestBase httpPost = new org.apache.http.client.methods.HttpPost(url);

        ArrayList nvps = new ArrayList<>(1);

        nvps.add(new BasicNameValuePair("user", user));  // put user in post data
        nvps.add(new BasicNameValuePair("nonce", nonce));
        // put md5(nonce+user+pass) in post data

        nvps.add(new BasicNameValuePair("password", newPassword));
        nvps.add(new BasicNameValuePair("type", "recharge"));
        // The fixed 3 matches the paymentType branch in doInBackground that calls this method.
        nvps.add(new BasicNameValuePair("paymentType", Integer.toString(3)));
        nvps.add(new BasicNameValuePair("pinNo", pinNo));
        nvps.add(new BasicNameValuePair("pinPassword", pinPw));

        httpPost.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nvps, (String) null));
        response = httpClient.execute(httpPost);

      } catch (Exception ex) {
        Log.e("Pvoss", "Exeption during httpExecute of rechargeRequestByPinHttpPost -" + ex);
      }

      int responseCode = -1;
      org.apache.http.HttpEntity responseEntity = response == null ? null : response.getEntity();

      if(responseEntity == null)
      {
        Log.d("Pvoss", "responseEntity is null");
      }
      else
      {
        try {
          String responseStr = org.apache.http.util.EntityUtils.toString(response.getEntity());
          Log.d("Pvoss", "Response before parsing " + responseStr.trim());
          String[] fields = parseFields(responseStr.trim());
          if(fields == null)
          {
            // parse fail
          }
          else
          {
            responseCode = Integer.parseInt(fields[0]);

          }
        } catch (ParseException ex) {
          ex.printStackTrace();
        } catch (IOException ex) {
          ex.printStackTrace();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      return responseCode;
    }

    /**
     * Posts an online payment without any nonce, which is why doInBackground calls it before
     * requestNonce; customerID receives the task's user. Returns 0, a parsed status, or -1.
     */
    private int sendPaypalRecharge(String customerID, String amount, String currency, String paymentType, String transactionRef)
    {
      Log.d("Pvoss", "*******Inside rechargeRequestForPaypal*******");
      int responseCode = -1;
      try {
        org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();

        org.apache.http.client.methods.HttpEntityEnclosingRequestBase httpPost = new org.apache.http.client.methods.HttpPost(url);

        ArrayList nvps = new ArrayList<>(1);
        // put customer id in post data
         nvps.add(new BasicNameValuePair("CustomerID",  customerID));
        nvps.add(new BasicNameValuePair("paymentType", paymentType));
        nvps.add(new BasicNameValuePair("Transaction_Ref", transactionRef));
        nvps.add(new BasicNameValuePair("Amount", amount));
        nvps.add(new BasicNameValuePair("Currency", currency));

        httpPost.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nvps, (String) null));
        // Exceptions thrown from here on, including by execute, land in the outer catch and leave
        // -1.
        org.apache.http.HttpResponse response = httpClient.execute(httpPost);

        if(response.getEntity() == null)
        {
          Log.d("Pvoss", "responseEntity is null");
        }
        else
        {
          try {
            String responseStr = org.apache.http.util.EntityUtils.toString(response.getEntity());
            Log.d("Pvoss", "Response before parsing " + responseStr.trim());

            // A reply such as "0<br/>Done" splits into two parts whose first is "0", giving 0; a
            // two-part reply with any other first part keeps -1 and is not parsed further.
            String[] fields = responseStr.trim().split("<br/>");
            // a two-part response starting with 0 means success
            if(fields.length == 2)
            {
              if(fields[0].equals("0"))
                responseCode = 0;
            }
            else
            {
              // Replies that do not split into exactly two parts fall back to comma-separated
              // name=value parsing.
              fields = parseFields(responseStr.trim());
              if (fields == null) {
                // parse fail
              } else {
                responseCode = Integer.parseInt(fields[0]);
              }
            }
          } catch (ParseException ex) {
            ex.printStackTrace();
          } catch (IOException ex) {
            ex.printStackTrace();
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      } catch (Exception ex) {
        Log.e("Pvoss", "Exeption during rechargeRequestForOnlinePayments -" + ex);
      }
      return responseCode;
    }

    /**
     * Posts a card recharge and may send it twice: when the server answers 110 with a new nonce,
     * the request is rebuilt with that nonce and sent once more. Returns the server status, -1 on
     * a non-200 first reply, 1128 when the reply cannot be parsed, 1126 when parsing throws, and
     * 1125 after repeated connection failures.
     */
    private int sendCardRecharge(String cardNo, String cardSerial, String nonce)
    {
      // Starts as the caller's nonce and is replaced by any nonce the server issues, so a retry
      // after an exception reuses the newest one.
      String currentNonce = nonce;
      Log.d("Pvoss", "*******Inside rechargeRequestByCardHttpPost*******");
      int responseCode = -1;
      HttpURLConnection urlConnection = null;
      try
      {
        Log.d("Pvoss", "Provided Card serial " + cardSerial);
        URL url = new URL(this.url);
        urlConnection = (HttpURLConnection ) url.openConnection();

        // Connect waits at most 20 seconds and each read at most 60 seconds; a timeout throws and
        // goes to the retry path below.
        urlConnection.setConnectTimeout(20000);
        urlConnection.setReadTimeout(60000);

        // The card flow derives its password here with AppUtils.md5OfJoined instead of using the
        // newPassword built in doInBackground.
        String md5postPassword = AppUtils.md5OfJoined(nonce, user, password);
        HashMap<String, String> params = new HashMap<>();
        params.put("user", user);
        params.put("password", md5postPassword);
        params.put("nonce", nonce);
        params.put("type", "recharge");
        params.put("paymentType", String.valueOf(1));
        // With no serial, the cardSerial pair is left out of the post entirely.
        if(cardSerial != null)
          params.put("cardSerial", cardSerial);
        params.put("cardNo", cardNo);

        String postData = RechargeClient.buildQuery(params);

        urlConnection.setDoOutput(true);
        urlConnection.setRequestMethod("POST");
        // The length is counted in bytes of the default charset, the same charset the PrintWriter
        // writes with, so the declared length matches the body sent.
        urlConnection.setFixedLengthStreamingMode(postData.getBytes().length);
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        PrintWriter out = new PrintWriter(urlConnection.getOutputStream());
        out.print(postData);
        out.close();

        // Reading the status code completes the request; only 200 goes on to read a body.
        int httpStatusCode = urlConnection.getResponseCode();
        Log.d("Pvoss", "HTTP status code " + httpStatusCode);
        if (httpStatusCode != HttpURLConnection.HTTP_OK)
        {
          Log.e("Pvoss", "HTTP status code is not http ok!!!. status code : " + httpStatusCode);
          responseCode = -1;
        }
        else
        {
          // Lines are joined without separators, so a multi-line body is parsed as one string.
          BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

          String inputLine;
          StringBuilder response = new StringBuilder();

          while ((inputLine = in.readLine()) != null)
            response.append(inputLine);

          in.close();
          String responseStr = response.toString().trim();
          Log.d("Pvoss", "Response before parsing " + responseStr);
          try {
            Log.d("Pvoss", "Response before parsing " + responseStr.trim());
            String[] fields = parseServerResponse(responseStr.trim());
            if(fields == null)
            {
              // 1128 is a local code for a reply that parseServerResponse rejects.
              responseCode = 1128; // parsing failed
            }
            else
            {
              responseCode = Integer.parseInt(fields[0]);

              if(fields.length > 1)
              {
                // With status 110 the second value is the new nonce; any other status's second
                // value is kept as the message.
                if(responseCode == RechargeRequest.RESPONSE_NEW_NONCE_CREATED)
                {
                  currentNonce = fields[1].trim();
                }
                else
                {
                  // Stored on the RechargeRequest, not on the task.
                  successMessage = fields[1].trim();
                  Log.d("Pvoss", "RechargeByCardSuccessfulMessage: " + successMessage);
                }
              }

            }
          } catch (ParseException ex) {
            ex.printStackTrace();
            // Parse errors, such as a non-numeric status, return 1126 without retrying and leave
            // the connection open.
            return 1126;
          } catch (Exception ex) {
            ex.printStackTrace();
            return 1126;
          }
        }

        urlConnection.disconnect();
        // Only status 110 goes on to the second send; every other outcome, including -1 for a
        // non-200 reply, returns here.
        if(responseCode != RechargeRequest.RESPONSE_NEW_NONCE_CREATED)
          return responseCode;

        // the server issued a new nonce: send the request once more with it
        Log.d("Pvoss", "Got new nonce: " + currentNonce + " Sending request again with new nonce");
        // Second round: same parameters as the first, but the nonce and the hashed password use
        // currentNonce.
        urlConnection = (HttpURLConnection ) new URL(this.url).openConnection();

        urlConnection.setConnectTimeout(20000);
        urlConnection.setReadTimeout(60000);

        md5postPassword = AppUtils.md5OfJoined(currentNonce, user, password);
        params = new HashMap<>();
        params.put("user", user);
        params.put("password", md5postPassword);
        params.put("nonce", currentNonce);
        params.put("type", "recharge");
        params.put("paymentType", String.valueOf(1));
        if(cardSerial != null)
          params.put("cardSerial", cardSerial);
        params.put("cardNo", cardNo);

        postData = RechargeClient.buildQuery(params);

        urlConnection.setDoOutput(true);
        urlConnection.setRequestMethod("POST");
        urlConnection.setFixedLengthStreamingMode(postData.getBytes().length);
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        out = new PrintWriter(urlConnection.getOutputStream());
        out.print(postData);
        out.close();

        httpStatusCode = urlConnection.getResponseCode();
        Log.d("Pvoss", "HTTP status code " + httpStatusCode);
        // responseCode is not reset on this path, so a non-200 second reply returns 110 from the
        // first round.
        if (httpStatusCode != HttpURLConnection.HTTP_OK)
        {
          Log.e("Pvoss", "HTTP status code is not http ok!!!. status code : " + httpStatusCode);
        }
        else
        {
          BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

          String inputLine;
          StringBuilder response = new StringBuilder();

          while ((inputLine = in.readLine()) != null)
            response.append(inputLine);

          in.close();
          String responseStr = response.toString().trim();
          Log.d("Pvoss", "Response before parsing " + responseStr);
          try {
            Log.d("Pvoss", "Response before parsing " + responseStr.trim());
            String[] fields = parseServerResponse(responseStr.trim());
            if(fields == null)
            {
              responseCode = 1128; // parsing failed
            }
            else
            {
              responseCode = Integer.parseInt(fields[0]);

              // The second round does not look for another nonce; a second 110 is returned as is.
              if(fields.length > 1)
              {
                successMessage = fields[1].trim();
                Log.d("Pvoss", "RechargeByCardSuccessfulMessage: " + successMessage);
              }
            }
          } catch (ParseException ex) {
            ex.printStackTrace();
            return 1126;
          } catch (Exception ex) {
            ex.printStackTrace();
            return 1126;
          }
        }

        urlConnection.disconnect();
        return responseCode;
      }
      catch (Exception ex)
      {
        // Connection, write and read failures in either round come here; the connection is closed
        // and the request is sent again from the start.
        Log.e("Pvoss", "Exeption during httpExecute of rechargeRequestByCardHttpPost -" + ex);
        if(urlConnection != null)
          urlConnection.disconnect();
        // retryCount lives on the RechargeRequest, so it accumulates over every task that instance
        // creates; from zero, the fifth failure makes it 5 and returns 1125 instead of retrying.
        if(++retryCount >= 5)
          return 1125;
        // Passing currentNonce means a failure after a 110 reply retries with the server's newer
        // nonce.
        return sendCardRecharge(cardNo, cardSerial, currentNonce);
      }
    }

    /**
     * Picks the flow by paymentType and returns its status code, or -1 if url, user or password is
     * null or any uncaught exception occurs. The caller must pass a String array: params[0] and
     * params[1] are the card number and serial, pin number and password, or target pin and amount;
     * online payment uses params[0] amount, [1] transaction reference, [2] currency and [3]
     * payment type.
     */
    @Override
    protected Object doInBackground(Object[] taskOb) {
      Integer responseCode = -1;
      try
      {
        // Arguments that are not a String array throw ClassCastException here, which the catch
        // turns into a -1 result.
        String[] params = (String[]) taskOb;
        if(url != null && user != null && password != null)
        {
          // The online payment flow needs no nonce, so it is handled before requestNonce.
          if (paymentType == 2)
          {
            responseCode = sendPaypalRecharge(user, params[0], params[2], params[3], params[1]);
            Log.d("Pvoss", "Response code : " + responseCode + " Description : " + describeResponseCode(responseCode));
          }
          else
          {
            // A null result means the nonce request itself failed; responseCode then stays -1.
            NonceResponse nonceResp = requestNonce(url, user);
            if (nonceResp != null)
            {
              Log.d("Pvoss", "Status Code :" + nonceResp.statusCode + " Nonce :" + nonceResp.nonce);
              // The nonce status becomes the result first, so when no nonce comes back that status
              // is what onPostExecute shows.
              responseCode = nonceResp.statusCode;
              Log.d("Pvoss", "Response code : " + responseCode + " Description : " + describeResponseCode(responseCode));
              if (nonceResp.nonce != null)
              {
                // Used by the pin and balance transfer flows; a paymentType outside 1, 3 and 4
                // sends nothing and returns the nonce status.
                String newPassword = md5Hash(nonceResp.nonce, user, password);
                if (paymentType == 1)
                {
                  responseCode = sendCardRecharge(params[0], params[1], nonceResp.nonce);
                  Log.d("Pvoss", "Response code : " + responseCode + " Description : " + describeResponseCode(responseCode));
                }
                else if (paymentType == 3)
                {
                  responseCode = sendPinRecharge(params[0], params[1], newPassword, nonceResp.nonce);
                  Log.d("Pvoss", "Response code : " + responseCode + " Description : " + describeResponseCode(responseCode));
                }
                else if (paymentType == 4)
                {
                  Log.i("lorwin", "payment type balance transfer");
                  responseCode = sendBalanceTransfer(params[0], params[1], newPassword, nonceResp.nonce);
                  Log.d("Pvoss", "Response code : " + responseCode + " Description : " + describeResponseCode(responseCode));
                }
              }
            }
          }
        }
      }
      catch(Exception sucks)
      {
        sucks.printStackTrace();
      }
      return responseCode;
    }

    /**
     * Dismisses the progress dialog, then maps the status code to a message. For every type except
     * 4, failure text starts with the card-failed string and the specific reason is appended after
     * a separator.
     */
    @Override
    protected void onPostExecute(Object o) {
      Integer responseCode = (Integer) o;
      String failedMessage = "";
      if(progressDialog.isShowing())
        progressDialog.dismiss();
      // Balance transfer messages skip this prefix.
      if(paymentType != 4)
        failedMessage += RechargeRequest.this.context.getString(R.string.card_recharge_failed);

      switch (responseCode)
      {
        // Code 118 moves card recharges (type 1) to the next screen with a null argument; other
        // types show nothing here.
        case RESPONSE_PAYMENT_SUCCESSFUL:
        {
          if(paymentType == 1)
          {
            nextScreen.showNextScreen(null);
          }
          else if(paymentType == 4)
          {
            // the intent is built but never broadcast
            new Intent("com.elvalio.dialer.dialpad_intent_filter");
          }

          break;
        }

        case RESPONSE_INVALID_USER:
        {
          if(paymentType == 4) {
            showDialog(RechargeRequest.errorTitle, RechargeRequest.this.context.getString(R.string.invalid_user));
          }
          else {
            failedMessage+=", ";
            failedMessage+=RechargeRequest.this.context.getString(R.string.invalid_user);
            showDialog(RechargeRequest.errorTitle, failedMessage);
          }
          break;
        }
        case RESPONSE_INVALID_PASSWORD:
        {
          failedMessage+=", ";
          failedMessage+=RechargeRequest.this.context.getString(R.string.invalid_password);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        case RESPONSE_INTERNAL_SERVER_ERROR:
        {
          failedMessage+=", ";
          failedMessage+=RechargeRequest.this.context.getString(R.string.error_recharge_internal_server_error);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        // Code 0 is the online payment success reply from sendPaypalRecharge.
        case RESPONSE_ONLINE_PAYMENT_SUCCESSFUL:
        {
          showDialog(RechargeRequest.successTitle, RechargeRequest.this.resolveString(R.string.card_recharge_successfull));

          break;
        }
        case RESPONSE_ONLINE_PAYMENT_INSUFFICIENT_PARAM:
        {
          failedMessage+=", ";
          failedMessage+= RechargeRequest.this.resolveString(R.string.error_recharge_insufficient_param);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        case RESPONSE_ONLINE_PAYMENT_INVALID_PARAM:
        {
          failedMessage+=", ";
          failedMessage+= RechargeRequest.this.resolveString( R.string.error_recharge_invalid_param);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        // An invalid card serial shows its own message without the failure prefix.
        case RESPONSE_INVALID_SERIAL_CARD_NO:
        {
          showDialog(RechargeRequest.errorTitle, RechargeRequest.this.resolveString(R.string.error_recharge_invalid_card_serial));
          break;
        }
        case RESPONSE_ONLINE_PAYMENT_INVALID_PIN:
        {
          failedMessage+=", ";
          failedMessage+= RechargeRequest.this.resolveString(R.string.invalidNumber);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        // Code 120 reads as an already used card for type 1, a plain failure for type 4, and the
        // prefix plus failure text otherwise.
        case RESPONSE_PAYMENT_FAILURE:
        {
          if(paymentType ==1) {
            failedMessage += ". ";
            failedMessage += RechargeRequest.this.context.getString(R.string.already_used_card);
            showDialog(RechargeRequest.errorTitle, failedMessage);
          }
          else if(paymentType ==4)
          {
            showDialog(RechargeRequest.errorTitle, RechargeRequest.this.resolveString(R.string.failed));
          }
          else {
            failedMessage+=", ";
            failedMessage+= RechargeRequest.this.context.getString(R.string.failed);
            showDialog(RechargeRequest.errorTitle, failedMessage);
          }
          break;
        }
        // Codes 121 and 122 show a short toast instead of a dialog.
        case RESPONSE_COUNT_NOT_WITHIN_VALID_RANGE:
        {
          Toast.makeText(RechargeRequest.this.context, RechargeRequest.this.resolveString(R.string.invalidNumber), Toast.LENGTH_SHORT).show();
          break;
        }
        case RESPONSE_RECHARGE_HISTORY_FOUND:
        {
          Toast.makeText(RechargeRequest.this.context, RechargeRequest.this.resolveString(R.string.recharge_history_found), Toast.LENGTH_SHORT).show();
          break;
        }

        case RESPONSE_ONLINE_PAYMENT_CURRENCY_UNMATCHED:
        {
          failedMessage+=", ";
          failedMessage+= RechargeRequest.this.context.getString(R.string.error_recharge_currency_mismatch);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        case RESPONSE_ONLINE_PAYMENT_DUPLICATE_PAYMENT_REQUEST:
        {
          failedMessage+=", ";
          failedMessage+= RechargeRequest.this.context.getString(R.string.error_recharge_duplicate_request);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        case RESPONSE_RECHARGE_AMOUNT_MISMATCH:
        {
          failedMessage+=", ";
          failedMessage+= RechargeRequest.this.context.getString(R.string.error_recharge_amount_mismatch);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        case RESPONSE_ONLINE_PAYMENT_INCOMPLETE_PAYMENT:
        {
          failedMessage+=", ";
          failedMessage+= RechargeRequest.this.context.getString(R.string.error_recharge_incomplete_payment);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        case RESPONSE_ONLINE_PAYMENT_REQUEST_CANCELLED:
        {
          failedMessage+=", ";
          failedMessage+= RechargeRequest.this.context.getString(R.string.request_cancelled);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        case RESPONSE_ONLINE_PAYMENT_UNCERTAIN_PAYMENT:
        {
          failedMessage+=", ";
          failedMessage+= RechargeRequest.this.context.getString(R.string.error_recharge_uncertain_payment);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        case RESPONSE_ONLINE_PAYMENT_REFUSED_BY_ACQUIRER:
        {
          failedMessage+=", ";
          failedMessage+= RechargeRequest.this.context.getString(R.string.error_recharge_refused_by_aquirer);
          showDialog(RechargeRequest.errorTitle, failedMessage);
          break;
        }
        // Code 110 ends without any feedback to the user.
        case RESPONSE_NEW_NONCE_CREATED:
        {
          break;
        }
        // Catches every code without its own case, including -1, 106, 1125, 1126 and 1128; for
        // types other than 4 the dialog shows only the prefix.
        default:
        {
          if(paymentType ==1) {
            failedMessage += "";
            showDialog(RechargeRequest.errorTitle, failedMessage);
          }
          else if(paymentType ==4)
          {
            showDialog(RechargeRequest.errorTitle, RechargeRequest.this.resolveString(R.string.failed));
          }
          else {
            failedMessage+="";
            showDialog(RechargeRequest.errorTitle, failedMessage);
          }
          break;
        }
      }
    }

    /**
     * Runs on the main thread before doInBackground, so the progress dialog is visible for the
     * whole request.
     */
    @Override
    protected void onPreExecute() {
      progressDialog.setMessage(RechargeRequest.this.context.getString(R.string.please_wait));
      progressDialog.show();
    }

  }


  /**
   * Static, so each RechargeRequest constructor overwrites them with localized text for every
   * instance; these English values only apply before the first construction.
   */
  private static String errorTitle = "Error";
  private static String successTitle = "Success";

  /**
   * Status codes the server sends as the first field of a reply; the local codes -1, 1125, 1126
   * and 1128 are not listed here and fall to the default case.
   */
  private static final int RESPONSE_ONLINE_PAYMENT_INSUFFICIENT_PARAM = 105;
  private static final int RESPONSE_ONLINE_PAYMENT_INVALID_PARAM = 114;
  private static final int RESPONSE_INTERNAL_SERVER_ERROR = 101;
  private static final int RESPONSE_INVALID_SERIAL_CARD_NO = 119;
  private static final int RESPONSE_ONLINE_PAYMENT_INVALID_PIN = 103;
  private static final int RESPONSE_PAYMENT_FAILURE = 120;
  private static final int RESPONSE_ONLINE_PAYMENT_SUCCESSFUL = 0;
  private static final int RESPONSE_INVALID_NONCE = 106;
  private static final int RESPONSE_NEW_NONCE_CREATED = 110;
  private static final int RESPONSE_INVALID_USER = 109;
  private static final int RESPONSE_INVALID_PASSWORD = 108;
  private static final int RESPONSE_PAYMENT_SUCCESSFUL = 118;
  private static final int RESPONSE_COUNT_NOT_WITHIN_VALID_RANGE = 121;
  private static final int RESPONSE_RECHARGE_HISTORY_FOUND = 122;
  public static final int RESPONSE_RECHARGE_AMOUNT_MISMATCH = 123;
  public static final int RESPONSE_ONLINE_PAYMENT_CURRENCY_UNMATCHED = 124;
  public static final int RESPONSE_ONLINE_PAYMENT_DUPLICATE_PAYMENT_REQUEST = 125;

  public static final int RESPONSE_ONLINE_PAYMENT_INCOMPLETE_PAYMENT = 130;
  public static final int RESPONSE_ONLINE_PAYMENT_REQUEST_CANCELLED = 131;
  public static final int RESPONSE_ONLINE_PAYMENT_UNCERTAIN_PAYMENT = 133;
  public static final int RESPONSE_ONLINE_PAYMENT_REFUSED_BY_ACQUIRER = 132;

  /**
   * Used for every string lookup, dialog and toast, so it must be a context that can show dialogs.
   */
  private Context context;
  private RechargeScreenListener nextScreen;
  /**
   * Counts card-request connection failures across all tasks of this instance; sendCardRecharge
   * stops retrying once it reaches 5.
   */
  int retryCount = 0;
  private String successMessage;

  /**
   * Reading the titles from resources here requires a non-null context at construction time.
   */
  public RechargeRequest(Context context, RechargeScreenListener nextScreen) {
    this.context = context;
    this.nextScreen = nextScreen;

    errorTitle = this.context.getString(R.string.error);
    successTitle = this.context.getString(R.string.successful);
  }



  /**
   * Parses a server response made of name=value fields separated by "<br/>" or ",".
   *
   * @param response the raw server response
   * @return the field values, or null if a field is malformed
   */
  private String[] parseServerResponse(String response)
  {

    Log.d("Pvoss", "Trying to parse server response");
    String[] fields;
    // "<br/>" takes precedence: "status=118<br/>msg=Done" gives ["118","Done"], and only without
    // it is the reply split on commas.
    if (response.contains("<br/>"))
      fields = response.split("<br/>");
    else
      fields = response.split(",");


    String[] value = new String[fields.length];

    for(int i=0; i<fields.length; i++)
    {
      // A field with no "=" or with more than one, such as "a=b=c", rejects the whole reply; an
      // empty reply also yields null, because its single empty field has no "=".
      String[] nameAndValue = fields[i].split("=");
      if (nameAndValue.length != 2)
        return null;
      else {
        Log.d("Pvoss", fields[i].trim());
        value[i] = nameAndValue[1].trim();

        Log.d("Pvoss","RechargeByCard parsed response:  "+value[i]);
      }
    }
    return value;
  }

  /**
   * Posts only the user to url and returns the parsed status and nonce, null if the post throws,
   * or statusCode -1 when the body is missing, unparseable or unreadable.
   */
  private NonceResponse requestNonce(String url, String user)
  {
    org.apache.http.HttpResponse response = null;
    Log.d("Pvoss", "**********Inside get nonce new************");
    NonceResponse nonceResp = new NonceResponse();

    try {
      org.apache.http.impl.client.AbstractHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();


      org.apache.http.client.methods.HttpEntityEnclosingRequestBase httpPost = new org.apache.http.client.methods.HttpPost(url);

      ArrayList nvps = new ArrayList<>(1);
      nvps.add(new BasicNameValuePair("user", user));
      httpPost.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nvps, (String) null));
      response = httpClient.execute(httpPost);



    } catch (Exception ex) {
      Log.e("Pvoss", "Exeption while http ex of get nonce - " + ex);
      ex.printStackTrace();
      return null;
    }

    // response is non-null here because a failed execute already returned null.
    org.apache.http.HttpEntity responseEntity = response.getEntity();
    if(responseEntity == null)
    {
      nonceResp.statusCode = -1;
      Log.d("Pvoss", "responseEntity is null");
    }
    else
    {
      try {
        String responseStr = org.apache.http.util.EntityUtils.toString(response.getEntity());
        Log.d("Pvoss", "Response before parsing " + responseStr.trim());
        // A reply "status=110,nonce=abc" gives statusCode 110 and nonce "abc"; "status=109" gives
        // 109 with a null nonce.
        String[] fields = parseFields(responseStr.trim());
        if(fields != null)
        {
          if(fields.length == 1)
          {
            // A non-numeric status throws NumberFormatException, which these catches do not
            // handle, so it reaches doInBackground's catch.
            nonceResp.statusCode = Integer.parseInt(fields[0]);
            nonceResp.nonce = null;
          }
          else if(fields.length == 2)
          {
            nonceResp.statusCode = Integer.parseInt(fields[0]);
            nonceResp.nonce = fields[1];
          }
        }
        else
        {
          nonceResp.statusCode = -1;
          nonceResp.nonce = null;
          Log.d("Pvoss", "Response can not be parsed properly");
        }
      } catch (ParseException ex) {
        nonceResp.statusCode = -1;
        ex.printStackTrace();
      } catch (IOException ex) {
        nonceResp.statusCode = -1;
        ex.printStackTrace();
      }
    }

    return nonceResp;
  }

  /**
   * Splits on commas only and returns each field's value without trimming, unlike
   * parseServerResponse; any field without exactly one "=" makes the result null.
   */
  private String[] parseFields(String response)
  {
    Log.d("Pvoss", "Trying to parse server response");
    String[] fields = response.split(",");
    String[] value = new String[fields.length];

    for(int i=0; i<fields.length; i++)
    {
      String[] nameAndValue = fields[i].split("=");
      if (nameAndValue.length != 2)
        return null;
      else {
        Log.d("Pvoss", fields[i].trim());
        value[i] = nameAndValue[1];
      }
    }


    return value;
  }

  /**
   * Hashes the concatenation nonce + user + password with MD5 over UTF-8 bytes and returns the
   * digest as lowercase hex.
   */
  private String md5Hash (String nonce, String user, String password)
  {
    String postUserPasswordNonce = nonce+user+password;

    Log.d("Pvoss", "String to be md5 computed");
    MessageDigest md5=null;
    try {
      md5 = MessageDigest.getInstance("MD5");
      md5.update(postUserPasswordNonce.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      e.printStackTrace();
    }
    byte byteData[] = md5.digest();
    StringBuffer sb = new StringBuffer();
    // Adding 0x100 forces three hex digits so the leading zero survives: byte 0x0a becomes 266,
    // "10a", then "0a"; 16 bytes give 32 characters.
    for (int i = 0; i < byteData.length; i++)
      sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));

    return sb.toString();
  }

  /**
   * Turns a status code into its constant name for logging; codes without a case, such as 123, 130
   * to 133 or -1, give null.
   */
  private String describeResponseCode(int responseCode)
  {
    String errorString = null;
    switch(responseCode)
    {
      case RESPONSE_ONLINE_PAYMENT_INSUFFICIENT_PARAM :
        errorString = "RESPONSE_ONLINE_PAYMENT_INSUFFICIENT_PARAM";
        break;

      case RESPONSE_ONLINE_PAYMENT_INVALID_PARAM :
        errorString = "RESPONSE_ONLINE_PAYMENT_INVALID_PARAM";
        break;

      case RESPONSE_INTERNAL_SERVER_ERROR :
        errorString = "RESPONSE_INTERNAL_SERVER_ERROR";
        break;

      case RESPONSE_INVALID_SERIAL_CARD_NO :
        errorString = "RESPONSE_INVALID_SERIAL_CARD_NO";
        break;

      case RESPONSE_ONLINE_PAYMENT_INVALID_PIN :
        errorString = "RESPONSE_ONLINE_PAYMENT_INVALID_PIN";
        break;

      case RESPONSE_PAYMENT_FAILURE :
        errorString = "RESPONSE_PAYMENT_FAILURE";
        break;

      case RESPONSE_ONLINE_PAYMENT_SUCCESSFUL :
        errorString = "RESPONSE_ONLINE_PAYMENT_SUCCESSFUL";
        break;

      case RESPONSE_INVALID_NONCE :
        errorString = "RESPONSE_INVALID_NONCE";
        break;

      case RESPONSE_NEW_NONCE_CREATED :
        errorString = "RESPONSE_NEW_NONCE_CREATED";
        break;

      case RESPONSE_INVALID_USER :
        errorString = "RESPONSE_INVALID_USER";
        break;

      case RESPONSE_INVALID_PASSWORD :
        errorString = "RESPONSE_INVALID_PASSWORD";
        break;

      case RESPONSE_PAYMENT_SUCCESSFUL :
        errorString = "RESPONSE_PAYMENT_SUCCESSFUL";
        break;

      case RESPONSE_COUNT_NOT_WITHIN_VALID_RANGE :
        errorString = "RESPONSE_COUNT_NOT_WITHIN_VALID_RANGE";
        break;

      case RESPONSE_RECHARGE_HISTORY_FOUND :
        errorString = "RESPONSE_RECHARGE_HISTORY_FOUND";
        break;

      case RESPONSE_ONLINE_PAYMENT_CURRENCY_UNMATCHED:
        errorString = "RESPONSE_ONLINE_PAYMENT_CURRENCY_UNMATCHED";
        break;

      case RESPONSE_ONLINE_PAYMENT_DUPLICATE_PAYMENT_REQUEST:
        errorString = "RESPONSE_ONLINE_PAYMENT_DUPLICATE_PAYMENT_REQUEST";
        break;
    }

    return errorString;
  }

  /**
   * Looks up a string resource through the shared context.
   */
  private String resolveString(int id) {
    String text = context.getString(id);
    return text;
  }




}
