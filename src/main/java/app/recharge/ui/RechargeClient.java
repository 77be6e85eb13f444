/*
 * Sends recharge and payment requests to a server as form-encoded HTTP POSTs on AsyncTask
 * background threads, then turns the numeric result codes into dialogs or toasts. PaymentTask gets
 * a session nonce from the server and then either fetches a client token (action 1001) or posts a
 * payment-method nonce (action 1002). RechargeTask either posts an online payment directly (type
 * 2) or calls requestNonce, hashes nonce, user and password with md5Hash, and posts a card, pin or
 * balance-transfer request (types 1, 3, 4). Both tasks share the outer Context and the helpers
 * buildQuery, parseResponse, describeResponse and showResult.
 */
package app.recharge.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.kloudtalk.app.R;

import app.dialer.ui.AppUtils;
import app.ui.popup.WaitDialog;
import app.util.text.TextHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the Context that both inner task classes use for dialogs, toasts and connectivity checks.
 * The tasks are non-static inner classes, so they reach context and the helper methods through
 * RechargeClient.this.
 */
public class RechargeClient extends Object {

	private static final String TAG = "Jdoe";

	/**
	 * isNetworkAvailable calls getSystemService on this without a check, so it must be set before
	 * fetchClientToken runs. Only showAlert checks it for null.
	 */
	public Context context;

	public RechargeClient(Context ctx) {
		context = ctx;
	}

	/**
	 * Gets the client token from an action 1001 PaymentTask on the UI thread, or null when any
	 * step of the token exchange fails.
	 */
	public interface ResultCallback {
		void onResult(String clientToken);
	}

	/**
	 * Takes its inputs as a String array passed to execute and returns a String. For action 1001
	 * that String is the token, and for action 1002 it is the digits of the payment reply.
	 */
	public class PaymentTask extends AsyncTask {

		public ProgressDialog progressDialog;
		public String serverUrl;
		public String user;
		public String password;
		/**
		 * 1001 fetches a client token and 1002 posts a payment. With any other value,
		 * doInBackground returns null and onPostExecute does nothing beyond dismissing the dialog.
		 */
		public int action;
		public boolean showProgress;

		public ResultCallback callback;

		public PaymentTask(String serverURL, String usr, String pwd,
				int action, boolean showProgress, ResultCallback callback) {
			this.serverUrl = serverURL;
			user = usr;
			password = pwd;
			this.action = action;
			this.showProgress = showProgress;

			// The dialog is built only when progress is shown, so progressDialog stays null
			// otherwise; onPreExecute and onPostExecute both check showProgress before using it.
			if (showProgress) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(true);
				progressDialog.setTitle("Processing");
			}
			this.callback = callback;
		}

		@Override
		protected void onPreExecute() {

			if (showProgress) {
				progressDialog.setMessage("Communicating with server...");
				progressDialog.show();
			}

		}

		@Override
		protected Object doInBackground(Object... amountArray) {
			// The cast works only when execute receives a String[], as fetchClientToken passes.
			// Action 1001 reads nothing from it, so an empty array is enough.
			String[] queryParams = (String[]) amountArray;

			String res = null;
			if (action == 1001) {
				// action for fetching client token
				res = requestClientToken(serverUrl, user, password);
			} else if (action == 1002) {
				// action for posting payment nonce to the server for processing

				String braintreeNonce = queryParams[1];
				// Action 1002 reads indices 1, 2 and 5 through 10, so the array needs at least 11
				// elements; indices 0, 3 and 4 are not read. A shorter array throws here, and
				// doInBackground does not catch it.
				String amount = queryParams[2];
				String deviceData = queryParams[5];
				TextHelper.logDebugPair("Device data ", deviceData, TAG);

				String autoRechargeStatus = queryParams[6];
				String creditCardNumber = queryParams[7];
				String rechargeAmount = queryParams[8];
				String rechargeAtBalance = queryParams[9];
				String paymentBy = queryParams[10];

				Log.d(TAG,
						TextHelper.newBuilderFromFiveStrings("Enable Auto topup: ", autoRechargeStatus, ", Credit card: ", creditCardNumber, ", Recharge Amount: ")
						.append(rechargeAmount)
						.append(", Recharge at balance: ")
						.append(rechargeAtBalance)
						.toString());

				res = postPaymentNonce(serverUrl, user, password,
						braintreeNonce, amount, deviceData, autoRechargeStatus, creditCardNumber, rechargeAmount, rechargeAtBalance, paymentBy);

				TextHelper.logInfoPair("paymentResult response:", res, TAG);

				if (res != null) {
					// Keeps only the digits of the text before the first "<br/>". For example,
					// "Result: 118<br/>ref 55" becomes "118". If that first segment has no digits,
					// the result is "", which onPostExecute fails to parse and so treats as -1.
					res = res.split("<br/>")[0].replaceAll("[^0-9]", "");
				}
			}
			return res;
		}

		/**
		 * Makes two POSTs to the same URL. The first sends an empty nonce and a hash built with
		 * it, and expects a reply whose first comma field has the digits 110; the nonce is the
		 * text after '=' in the second field. The second POST sends type=token, the new nonce and
		 * a hash rebuilt with it, and expects "0" in the digits before "<br/>". Returns the token,
		 * or null on any other outcome, including every caught exception.
		 */
		public final String requestClientToken(String serverURL, String usr,
				String pwd) {
			Log.d(TAG, "**********Inside getBraintreeClientToken************");
			requireClient(RechargeClient.this);
			String result = null;
			// Starts empty, so the first request sends and hashes an empty nonce; it is replaced
			// only when the server answers 110.
			String nonce = "";

			HttpURLConnection urlConnection = null;
			HttpURLConnection tokenConnection = null;
			try {
				// Making HTTP request
				URL url = new URL(serverURL);

				urlConnection = (HttpURLConnection) url.openConnection();

				// 15 s to connect and 20 s to read. A timeout ends in the SocketTimeoutException
				// handler, and the method returns null.
				urlConnection.setConnectTimeout(15 * 1000);
				urlConnection.setReadTimeout(20 * 1000);

				String passwordHash = AppUtils.md5OfJoined(nonce, usr, pwd);
				HashMap<String, String> nameValuePairs = new HashMap<>();
				nameValuePairs.put("nonce", "");
				nameValuePairs.put("password", passwordHash);
				nameValuePairs.put("user", usr);
				String params = buildQuery(nameValuePairs);
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				// Body bytes are counted before writing. buildQuery percent-encodes every value
				// and the keys here are plain ASCII literals, so this count matches what the
				// PrintWriter writes.
				urlConnection.setFixedLengthStreamingMode(params.getBytes().length);
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
				pw.print(params);
				// Closing the writer flushes the body. The getResponseCode call below then
				// completes the request and reads the status line.
				pw.close();

				int statusCode = urlConnection.getResponseCode();
				Log.d(TAG, "HTTP status code " + statusCode);

				if (statusCode == HttpURLConnection.HTTP_OK) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(
									urlConnection.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					Log.d(TAG, "Response before parsing "+sb.toString().trim());
					String nonceResponse = sb.toString().trim();
					Log.i(TAG, "Nonce response:" + nonceResponse);

					// Worked case: "code=110,nonce=5f2a" splits into "code=110" and "nonce=5f2a".
					// The digits of the first field are "110", and the nonce becomes "5f2a". A
					// reply without a comma has only one element, so index 1 throws and the
					// generic handler makes the method return null.
					String[] nonceResponseArray = nonceResponse.split(",");
					// 110 as per server api for new nonce created for payment
					if (nonceResponseArray[0].replaceAll("[^0-9]", "").equals("110")
							&& nonceResponseArray[1] != null) {
						nonce = nonceResponseArray[1].substring(
								nonceResponseArray[1].indexOf("=") + 1);
					} else {
						Log.e(TAG, "Nonce not received");
						// result is still null here, so the token step is skipped and the caller
						// gets null.
						return result;
					}

				} else {
					// A non-200 first reply only logs. The token request below still goes out,
					// with the nonce still empty.
					Log.e(TAG, "HTTP status code is not http ok!!!. status code : " + statusCode);
				}

				// Uses a new connection because each HttpURLConnection carries one request. The
				// finally block disconnects both connections.
				tokenConnection = (HttpURLConnection) url.openConnection();

				tokenConnection.setConnectTimeout(15 * 1000);
				tokenConnection.setReadTimeout(20 * 1000);
				// The hash must be recomputed because the server-issued nonce is now part of the
				// hashed input.
				passwordHash = AppUtils.md5OfJoined(nonce, usr, pwd);

				nameValuePairs.clear();
				nameValuePairs.put("type", "token");
				nameValuePairs.put("nonce", nonce);
				nameValuePairs.put("password", passwordHash);
				nameValuePairs.put("user", usr);
				params = buildQuery(nameValuePairs);

				tokenConnection.setDoOutput(true);
				tokenConnection.setRequestMethod("POST");
				tokenConnection.setFixedLengthStreamingMode(params.getBytes().length);
				tokenConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				pw = new PrintWriter(tokenConnection.getOutputStream());
				pw.print(params);
				pw.close();

				statusCode = tokenConnection.getResponseCode();
				Log.d(TAG, "HTTP status code " + statusCode);

				if (statusCode == HttpURLConnection.HTTP_OK) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(
									tokenConnection.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					Log.d(TAG, "Response before parsing "+sb.toString().trim());

					String clientTokenRes = sb.toString().trim();
					Log.i(TAG, "Client Token response:" + clientTokenRes);

					// Worked case: "code=0<br/>token=ab=c" gives the digits "0" from the first
					// segment. The token is then everything after the first '=' of the second
					// segment, "ab=c", so any '=' inside the token is kept. A reply without
					// "<br/>" throws at index 1 and ends in null.
					String[] clientTokenResArray = clientTokenRes.split("<br/>");

					if (clientTokenResArray[0].replaceAll("[^0-9]", "").equals("0")
							&& clientTokenResArray[1] != null) {
						result = clientTokenResArray[1].substring(clientTokenResArray[1]
								.indexOf("=") + 1);

						// Returning from the try block still runs finally, which disconnects both
						// connections.
						return result;
					} else {
						Log.e(TAG, "Client Token not received");
					}
				} else {
					Log.e(TAG, "HTTP status code is not http ok!!!. status code : " + statusCode);
				}

			}
			catch (MalformedURLException e) {
				Log.e(TAG,
						"MalformedURLException in getBraintreeClientToken - "
								+ e.getMessage());
				e.printStackTrace();
			}catch (SocketTimeoutException e) {
				Log.e(TAG,
						"SocketTimeoutException in getBraintreeClientToken - "
								+ e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Log.e(TAG, "IOException in getBraintreeClientToken - "
						+ e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(TAG, "Exception in getBraintreeClientToken - "
						+ e.getMessage());
				e.printStackTrace();
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
				if (tokenConnection != null)
					tokenConnection.disconnect();
			}
			// Reached on every failed path after the try block: a wrong status, a missing token or
			// a caught exception.
			return null;
		}

		/**
		 * Runs the same empty-nonce handshake as requestClientToken, then one payment POST with
		 * the server nonce and a hash rebuilt from it. Returns the trimmed raw reply body on HTTP
		 * 200, and null otherwise. doInBackground reduces that body to its code digits.
		 */
		public final String postPaymentNonce(String serverURL, String usr,
				String pwd, String paymentMethodNonce, String amount,
				String deviceData, String autoRechargeStatus, String creditCardNumber,
				String rechargeAmount, String rechargeAtBalance, String paymentBy) {
			String nonce = "";
			Log.d(TAG, "*******Inside postPaymentNonceToServer*******");
			requireClient(RechargeClient.this);
			String result = null;

			String serverURLString = null;

			HttpURLConnection urlConnection = null;
			HttpURLConnection paymentConnection = null;
			try {
				// Making HTTP request
				URL url = new URL(serverURL);

				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setConnectTimeout(15 * 1000);
				urlConnection.setReadTimeout(20 * 1000);

				String passwordHash = AppUtils.md5OfJoined(nonce, usr, pwd);
				HashMap<String, String> nameValuePairs = new HashMap<>();
				nameValuePairs.put("nonce", "");
				nameValuePairs.put("password", passwordHash);
				nameValuePairs.put("user", usr);
				String params = buildQuery(nameValuePairs);
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setFixedLengthStreamingMode(params.getBytes().length);
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
				pw.print(params);
				pw.close();

				int statusCode = urlConnection.getResponseCode();
				Log.d(TAG, "HTTP status code " + statusCode);

				if (statusCode == HttpURLConnection.HTTP_OK) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(
									urlConnection.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					Log.d(TAG, "Response before parsing "+sb.toString().trim());
					String nonceResponse = sb.toString().trim();
					Log.i(TAG, "Nonce response:" + nonceResponse);

					String[] nonceResponseArray = nonceResponse.split(",");
					// 110 as per server api for new nonce created for payment
					if (nonceResponseArray[0].replaceAll("[^0-9]", "").equals("110")
							&& nonceResponseArray[1] != null) {
						nonce = nonceResponseArray[1].substring(
								nonceResponseArray[1].indexOf("=") + 1);
					} else {
						Log.e(TAG, "Nonce not received");
						// result is still null, so no payment request is sent.
						return result;
					}

				} else {
					// As in requestClientToken, a non-200 nonce reply does not stop the method;
					// the payment is posted with an empty nonce.
					Log.e(TAG, "HTTP status code is not http ok!!!. status code : " + statusCode);
				}

				paymentConnection = (HttpURLConnection) url.openConnection();

				paymentConnection.setConnectTimeout(15 * 1000);
				paymentConnection.setReadTimeout(20 * 1000);
				passwordHash = AppUtils.md5OfJoined(nonce, usr, pwd);
				serverURLString = serverURL.toString();

				Log.d(TAG, "postPaymentNonceToServer- ServerURI"
						+ serverURLString + " nonce: " + nonce);

				nameValuePairs.clear();
				nameValuePairs.put("user", usr);
				nameValuePairs.put("password", passwordHash);
				nameValuePairs.put("nonce", nonce);
				nameValuePairs.put("type", "payment");
				nameValuePairs.put("paymentBy", paymentBy);
				nameValuePairs.put("braintreenonce", paymentMethodNonce);
				nameValuePairs.put("amount", amount);
				nameValuePairs.put("device_data", deviceData);

				// if recharge on balance is enabled by user, send these extra parameters also:
				if(autoRechargeStatus.equals("1")){
					nameValuePairs.put("autoRechargeStatus",autoRechargeStatus);
					nameValuePairs.put("creditCardNumber", creditCardNumber);
					nameValuePairs.put("rechargeAmount",rechargeAmount);
					nameValuePairs.put("rechargeAtBalance",rechargeAtBalance);

				}


				params = buildQuery(nameValuePairs);
				paymentConnection.setDoOutput(true);
				paymentConnection.setRequestMethod("POST");
				paymentConnection.setFixedLengthStreamingMode(params.getBytes().length);
				paymentConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				pw = new PrintWriter(paymentConnection.getOutputStream());
				pw.print(params);
				pw.close();

				statusCode = paymentConnection.getResponseCode();
				Log.d(TAG, "HTTP status code " + statusCode);

				if (statusCode == HttpURLConnection.HTTP_OK) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(
									paymentConnection.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					Log.d(TAG, "Response before parsing "+sb.toString().trim());

					// The whole trimmed body is returned unparsed, and the code extraction happens
					// in doInBackground.
					result = sb.toString().trim();
					Log.d(TAG, "Response from server for postPaymentNonceToServer- " +result);
				} else {
					Log.e(TAG, "HTTP status code is not http ok!!!. status code : " + statusCode);
				}

			}catch (MalformedURLException e) {
				Log.e(TAG,
						"MalformedURLException in postPaymentNonceToServer - "
								+ e.getMessage());
				e.printStackTrace();
			}catch (SocketTimeoutException e) {
				Log.e(TAG,
						"SocketTimeoutException in postPaymentNonceToServer - "
								+ e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Log.e(TAG, "IOException in postPaymentNonceToServer - "
						+ e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(TAG, "Exception in postPaymentNonceToServer - "
						+ e.getMessage());
				e.printStackTrace();
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
				if (paymentConnection != null)
					paymentConnection.disconnect();
			}
			return result;

		}

		/**
		 * Runs on the UI thread. It dismisses the dialog only if one was built and is showing,
		 * then hands action 1001 results to the callback and turns action 1002 results into a
		 * code.
		 */
		@Override
		protected void onPostExecute(Object res) {

			String result = (String) res;
			if (showProgress && progressDialog != null
					&& progressDialog.isShowing() == true) {
				progressDialog.dismiss();
			}

			if (action == 1001) {
				if (callback != null) {
					callback.onResult(result);
				}
			} else if (action == 1002) {
				// Stays -1 when the reply was null or not numeric, for example "" from a reply
				// with no digits. showResult maps -1 to the recharge-failed alert.
				int response = -1;
				try {
					if (result != null)
						response = Integer.parseInt(result);

				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.d(TAG,
						TextHelper.newBuilderFromParts("Response code : ", response, " Description : ")
						.append(describeResponse(response))
						.toString());

				// Show alert only if it is requested
				if (showProgress) {
					showResult(response);
					// Only code 0 starts the refresher thread. Code 118 gets the same success
					// alert from showResult but does not start it.
					if(response==0){
						Thread resultRefresher = new Thread(new ResultRefresher(PaymentTask.this));
						resultRefresher.start();
					}
				}

			}

		}

	}

	/**
	 * Returns an Integer result code. paymentType 2 posts an online payment, 1 recharges by card,
	 * 3 by pin and 4 transfers balance; types 1, 3 and 4 first fetch a nonce with requestNonce.
	 * onPostExecute always shows the result through showResult.
	 */
	public class RechargeTask extends AsyncTask {

		public WaitDialog progressDialog;
		public String serverUrl;
		public String user;
		public String password;
		public int paymentType;
		public String amount;
		/**
		 * The initializer is always overwritten by the constructor.
		 */
		public boolean showProgress = true;

		public RechargeTask(String serverURL, String usr, String pwd, int pt,
				boolean showProgress) {
			this.serverUrl = serverURL;
			user = usr;
			password = pwd;
			paymentType = pt;
			// Stays "0" unless a type 2 run replaces it with queryParams[0].
			amount = "0";
			this.showProgress = showProgress;

			// The dialog is always built, so onPostExecute can call isShowing without a null
			// check. When showProgress is true it is shown here, then shown again in onPreExecute
			// with its message changed.
			progressDialog = new WaitDialog(context, "Processing",
					"Please wait...", true, false);
			if (showProgress) {
				progressDialog.show();
			}

		}

		@Override
		protected void onPreExecute() {

			if (showProgress) {
				progressDialog.message = "One Moment...";
				progressDialog.show();
			}

		}

		@Override
		protected Object doInBackground(Object... jdata) {
			// The cast needs execute to receive a String[]. Which indices are read depends on
			// paymentType.
			String[] queryParams = (String[]) jdata;
			int response = -1;
			NonceResult res;
			try {
				// With any connection field missing, no request is made and -1 is returned, which
				// onPostExecute shows as the recharge-failed alert.
				if (serverUrl == null || user == null || password == null) {
					return response;
				}

				// Index mapping for type 2: [0] amount, [1] transaction reference, [2] currency,
				// [3] payment method, [4] product id. This differs from the order of
				// rechargeOnline's parameters.
				if (paymentType == 2) {

					amount = queryParams[0];
					String currency = queryParams[2];
					String paymentMethod = queryParams[3];
					String transactionRef = queryParams[1];
					String prodId = queryParams[4];

					// This path sends no nonce or password hash; only the user name identifies the
					// account.
					response = rechargeOnline(user, amount, currency, paymentMethod, transactionRef, prodId );
					Log.d(TAG,"Response code : "+response+" Description : "+ describeResponse(response));
					return response;

				} else {

					// If no nonce comes back, response keeps the nonce request's own code, such as
					// 109, and that is what the user sees. If a nonce arrives but paymentType is
					// not 1, 3 or 4, the code (typically 110) is returned, and showResult shows
					// nothing for 110.
					res = requestNonce(serverUrl, user);
					Log.d(TAG, "Status Code :" + res.code + " Nonce :"
							+ res.nonce);
					response = res.code;
					Log.d(TAG,"Response code : "+response+" Description : "+ describeResponse(response));
					if (res.nonce != null) {

						// The hash input is the nonce, user and password joined in that order. The
						// server needs the same nonce, which is why it is also sent in each
						// request below.
						String hash = md5Hash(res.nonce, user, password);
						if (paymentType == 1) {
							// For card recharge, [0] is the card number and [1] is the card
							// serial.
							response = rechargeByCard(queryParams[0],
									queryParams[1], hash, res.nonce);
							Log.d(TAG,"Response code : "+response+" Description : "+ describeResponse(response));
							return response;

						} else if (paymentType == 3) {
							// For pin recharge, [0] is the pin number and [1] is the pin password.
							response = rechargeByPin(queryParams[0],
									queryParams[1], hash, res.nonce);
							Log.d(TAG,"Response code : "+response+" Description : "+ describeResponse(response));
							return response;
						} else if (paymentType == 4) {
							// For a transfer, [0] is the pin to recharge and [1] is the amount,
							// passed through transferBalance's parameter named password.
							response = transferBalance(queryParams[0],
									queryParams[1], hash, res.nonce);
							Log.d(TAG,"Response code : "+response+" Description : "+ describeResponse(response));
							return response;
						}

					}

				}

			} catch (Exception e) {
				// After an exception, response keeps its last value: -1, or the nonce request's
				// code.
				e.printStackTrace();
			}
			return response;

		}

		@Override
		protected void onPostExecute(Object res) {
			// The cast is safe because every return in doInBackground returns the int response,
			// which is autoboxed and never null.
			Integer result = (Integer) res;

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			showResult(result);

			if(result != 118){
				if(result == 0){
				try{
					double currentBal = Double.parseDouble(amount);
				}catch (Exception e){}
				}
			}
		}

		/**
		 * POSTs type=recharge with paymentType 1 and reads the first value parseResponse yields as
		 * the result code. For example, "code=118,balance=4.50" gives 118. An unparseable reply, a
		 * non-numeric first value, a non-200 status or any exception leaves -1.
		 */
		public final int rechargeByCard(String cardNO, String cardSerial,
				String passwordHash, String nonce) {
			Log.d(TAG, "*******Inside rechargeRequestByCardHttpPost*******");
			Log.d(TAG, "Provided Card serial " + cardSerial);
			int result = -1;

			HttpURLConnection urlConnection = null;
			try {
				// Making HTTP request
				URL url = new URL(serverUrl);

				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setConnectTimeout(15 * 1000);
				urlConnection.setReadTimeout(20 * 1000);

				HashMap<String, String> nameValuePairs = new HashMap<String, String>();
				nameValuePairs.put("user", user);
				nameValuePairs.put("nonce", nonce);
				nameValuePairs.put("password", passwordHash);

				nameValuePairs.put("type", "recharge");
				nameValuePairs.put("paymentType", String.valueOf(1));
				// The serial is optional and is left out when null. cardNO has no null check, so a
				// null number makes buildQuery throw and the method return -1.
				if (cardSerial != null) {
					nameValuePairs.put("cardSerial", cardSerial);
				}

				nameValuePairs.put("cardNo", cardNO);

				String params = buildQuery(nameValuePairs);
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setFixedLengthStreamingMode(params.getBytes().length);
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
				pw.print(params);
				pw.close();

				int statusCode = urlConnection.getResponseCode();
				Log.d(TAG, "HTTP status code " + statusCode);

				if (statusCode == HttpURLConnection.HTTP_OK) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(urlConnection.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					Log.d(TAG, "Response before parsing "+sb.toString().trim());

					String rechargePaymentRes = sb.toString().trim();

					String[] res = parseResponse(rechargePaymentRes);

					if (res != null) {

						result = Integer.parseInt(res[0]);
					} else {
						result = -1;
					}

				} else {
					Log.e(TAG,
							"HTTP status code is not http ok!!!. status code : "
									+ statusCode);
					result = -1;
				}

			} catch (MalformedURLException e) {
				Log.e(TAG,
						"MalformedURLException in rechargeRequestByCardHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			}catch (SocketTimeoutException e) {
				Log.e(TAG,
						"SocketTimeoutException in rechargeRequestByCardHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Log.e(TAG,
						"IOException in rechargeRequestByCardHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(TAG,
						"Exception in rechargeRequestByCardHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
			}
			return result;
		}

		/**
		 * The password parameter shadows the task field and holds the pin's password, sent as
		 * pinPassword. passwordHash is the account hash built from the nonce.
		 */
		public final int rechargeByPin(String pinNO, String password, String passwordHash, String nonce) {

			Log.d(TAG, "*******Inside rechargeRequestByPinHttpPost*******");
			Log.d(TAG, "Provided pin no " + pinNO);
			int result = -1;

			HttpURLConnection urlConnection = null;
			try {
				// Making HTTP request
				URL url = new URL(serverUrl);

				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setConnectTimeout(15 * 1000);
				urlConnection.setReadTimeout(20 * 1000);

				HashMap<String, String> nameValuePairs = new HashMap<String, String>();
				nameValuePairs.put("user", user);
				nameValuePairs.put("nonce", nonce);
				nameValuePairs.put("password", passwordHash);

				nameValuePairs.put("type", "recharge");
				nameValuePairs.put("paymentType", String.valueOf(3));

				nameValuePairs.put("pinNo", pinNO);
				nameValuePairs.put("pinPassword", password);

				String params = buildQuery(nameValuePairs);
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setFixedLengthStreamingMode(params.getBytes().length);
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
				pw.print(params);
				pw.close();

				int statusCode = urlConnection.getResponseCode();
				Log.d(TAG, "HTTP status code " + statusCode);

				if (statusCode == HttpURLConnection.HTTP_OK) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(urlConnection.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					Log.d(TAG, "Response before parsing "+sb.toString().trim());

					String rechargePaymentRes = sb.toString().trim();

					String[] res = parseResponse(rechargePaymentRes);

					if (res != null) {

						result = Integer.parseInt(res[0]);
					} else {
						result = -1;
					}

				} else {
					Log.e(TAG,
							"HTTP status code is not http ok!!!. status code : "
									+ statusCode);
					result = -1;
				}

			} catch (MalformedURLException e) {
				Log.e(TAG,
						"MalformedURLException in rechargeRequestByPinHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			}catch (SocketTimeoutException e) {
				Log.e(TAG,
						"SocketTimeoutException in rechargeRequestByPinHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Log.e(TAG,
						"IOException in rechargeRequestByPinHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(TAG,
						"Exception in rechargeRequestByPinHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
			}
			return result;

		}

		/**
		 * Sends type=balanceTransfer. The second argument, named password, carries the amount
		 * posted as transferAmount, and pinNO is sent as pinNoToRecharge.
		 */
		public final int transferBalance(String pinNO, String password, String passwordHash, String nonce) {

			Log.d(TAG, "*******Inside rechargeRequestByBalanceTransferHttpPost*******");
			int result = -1;

			HttpURLConnection urlConnection = null;
			try {
				// Making HTTP request
				URL url = new URL(serverUrl);

				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setConnectTimeout(15 * 1000);
				urlConnection.setReadTimeout(20 * 1000);

				HashMap<String, String> nameValuePairs = new HashMap<String, String>();
				nameValuePairs.put("user", user);
				nameValuePairs.put("nonce", nonce);
				nameValuePairs.put("password", passwordHash);

				nameValuePairs.put("type", "balanceTransfer");

				nameValuePairs.put("pinNoToRecharge", pinNO);
				nameValuePairs.put("transferAmount", password);

				String params = buildQuery(nameValuePairs);
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setFixedLengthStreamingMode(params.getBytes().length);
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
				pw.print(params);
				pw.close();

				int statusCode = urlConnection.getResponseCode();
				Log.d(TAG, "HTTP status code " + statusCode);

				if (statusCode == HttpURLConnection.HTTP_OK) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(urlConnection.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					Log.d(TAG, "Response before parsing "+sb.toString().trim());

					String rechargePaymentRes = sb.toString().trim();

					String[] res = parseResponse(rechargePaymentRes);

					if (res != null) {
						result = Integer.parseInt(res[0]);
					} else {
						result = -1;
					}
				} else {
					Log.e(TAG,
							"HTTP status code is not http ok!!!. status code : "
									+ statusCode);
					result = -1;
				}

			} catch (MalformedURLException e) {
				Log.e(TAG,
						"MalformedURLException in rechargeRequestByBalanceTransferHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			}catch (SocketTimeoutException e) {
				Log.e(TAG,
						"SocketTimeoutException in rechargeRequestByBalanceTransferHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Log.e(TAG,
						"IOException in rechargeRequestByBalanceTransferHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(TAG,
						"Exception in rechargeRequestByBalanceTransferHttpPost - "
								+ e.getMessage());
				e.printStackTrace();
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
			}
			return result;

		}

		/**
		 * Posts without a nonce or hash. A reply that splits on "<br/>" into exactly two parts
		 * counts as success only if the first part is exactly "0", so "0<br/>done" gives 0 and
		 * "7<br/>x" leaves -1. Any other reply shape goes through parseResponse, and its first
		 * value becomes the code.
		 */
		public final int rechargeOnline(String usr,String amount, String currency, String paymentMethod,String transactionRef, String productId ) {

			Log.d(TAG, "*******Inside rechargeRequestForOnlinePayments*******");
			int result = -1;

			HttpURLConnection urlConnection = null;
			try {
				// Making HTTP request
				URL url = new URL(serverUrl);

				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setConnectTimeout(15 * 1000);
				urlConnection.setReadTimeout(20 * 1000);

				HashMap<String, String> nameValuePairs = new HashMap<String, String>();
				nameValuePairs.put("CustomerID", usr);
				nameValuePairs.put("paymentType", paymentMethod);
				nameValuePairs.put("Transaction_Ref", transactionRef);
				nameValuePairs.put("Amount", amount);
				nameValuePairs.put("Currency", currency);
				// prod_id is sent only for the "inAppPurchase" method, and only when a product id
				// was given.
				if(productId != null && paymentMethod.equals("inAppPurchase")){
					nameValuePairs.put("prod_id", productId);
				}

				String params = buildQuery(nameValuePairs);
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setFixedLengthStreamingMode(params.getBytes().length);
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
				pw.print(params);
				pw.close();

				int statusCode = urlConnection.getResponseCode();
				Log.d(TAG, "HTTP status code " + statusCode);

				if (statusCode == HttpURLConnection.HTTP_OK) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(urlConnection.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					Log.d(TAG, "Response before parsing "+sb.toString().trim());

					String rechargePaymentRes = sb.toString().trim();

					String[] res = rechargePaymentRes.split("<br/>");

					if (res.length == 2) {

						if (res[0].equals("0")) {
							result = 0;
						}

					} else {
						String[] res2 = parseResponse(rechargePaymentRes);
						if (res2 != null) {
							result = Integer.parseInt(res2[0]);
						} else {
							result = -1;
						}
					}
				} else {
					// Unlike the other recharge methods, this branch does not assign result, but
					// result is already -1 from its initial value.
					Log.e(TAG,
							"HTTP status code is not http ok!!!. status code : "
									+ statusCode);
				}

			} catch (MalformedURLException e) {
				Log.e(TAG,
						"MalformedURLException in rechargeRequestForOnlinePayments - "
								+ e.getMessage());
				e.printStackTrace();
			}catch (SocketTimeoutException e) {
				Log.e(TAG,
						"SocketTimeoutException in rechargeRequestForOnlinePayments - "
								+ e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Log.e(TAG,
						"IOException in rechargeRequestForOnlinePayments - "
								+ e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(TAG,
						"Exception in rechargeRequestForOnlinePayments - "
								+ e.getMessage());
				e.printStackTrace();
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
			}
			return result;

		}

	}

	/**
	 * Gives a symbolic name used only in log lines. It returns null for -1 and for any code not
	 * listed, including 130 to 133, which showResult still handles.
	 */
	public String describeResponse(int code) {
		String ret = null;

		switch (code) {

		case -1:
			break;
		case 0:
			ret = "RESPONSE_ONLINE_PAYMENT_SUCCESSFUL";
			break;
		case 101:
			ret = "RESPONSE_INTERNAL_SERVER_ERROR";
			break;
		case 201:
			ret = "RESPONSE_BRAINTREE_PAYMENT_FAILED";
			break;

		case 103:
			ret = "RESPONSE_ONLINE_PAYMENT_INVALID_PIN";
			break;

		case 105:
			ret = "RESPONSE_ONLINE_PAYMENT_INSUFFICIENT_PARAM";
			break;

		case 106:
			ret = "RESPONSE_INVALID_NONCE";
			break;

		case 108:
			ret = "RESPONSE_INVALID_PASSWORD";
			break;

		case 109:
			ret = "RESPONSE_INVALID_USER";
			break;
		case 110:
			ret = "RESPONSE_NEW_NONCE_CREATED";
			break;

		case 114:
			ret = "RESPONSE_ONLINE_PAYMENT_INVALID_PARAM";
			break;
		case 118:
			ret = "RESPONSE_PAYMENT_SUCCESSFUL";
			break;
		case 119:
			ret = "RESPONSE_INVALID_SERIAL_CARD_NO";
			break;
		case 120:
			ret = "RESPONSE_PAYMENT_FAILURE";
			break;

		case 121:
			ret = "RESPONSE_COUNT_NOT_WITHIN_VALID_RANGE";
			break;
		case 122:
			ret = "RESPONSE_RECHARGE_HISTORY_FOUND";
			break;

		case 123:
			ret = "RESPONSE_ONLINE_PAYMENT_AMOUNT_UNMATCHED";
			break;
		case 124:
			ret = "RESPONSE_ONLINE_PAYMENT_CURRENCY_UNMATCHED";
			break;
		case 125:
			ret = "RESPONSE_ONLINE_PAYMENT_DUPLICATE_PAYMENT_REQUEST";
			break;
		default:
			break;

		}

		return ret;

	}

	/**
	 * Joins key=value pairs with '&', percent-encoding values as UTF-8 but not keys. Pair order
	 * follows the HashMap's iteration, not insertion order. An empty map gives "", {user="a b"}
	 * gives "user=a+b", and a null value makes URLEncoder.encode throw.
	 */
	public static String buildQuery(Map<String, String> params)throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;

		for (String key : params.keySet()) {
			Log.d(TAG, "key :" + key);
			if (first)
				first = false;
			else
				result.append('&');

			result.append(key);
			result.append('=');
			result.append(URLEncoder.encode(params.get(key), "UTF-8"));
		}

		return result.toString();
	}

	/**
	 * Returns the MD5 of nonce + user + password as 32 lowercase hex digits. Each byte is masked
	 * to 0–255, 0x100 is added and the leading '1' is dropped to keep two digits: 0x0a gives 266,
	 * then "10a", then "0a", while byte -1 gives 511, then "1ff", then "ff".
	 */
	public String md5Hash(String nonce, String user, String password) {

				String plainText = nonce + user + password;

				MessageDigest m = null;

				try {
					m = MessageDigest.getInstance("MD5");
					m.update(plainText.getBytes(StandardCharsets.UTF_8));
				} catch (Exception e) {
					e.printStackTrace();
				}

				byte[] digest = m.digest();
				StringBuilder hexString = new StringBuilder();

				for (byte aDigest : digest) {
					hexString.append(Integer.toString((aDigest & 0xff) + 0x100, 16).substring(1));
				}
				return hexString.toString();

	}

	/**
	 * The defaults, code -1 and nonce null, mean failure. requestNonce changes them only on a
	 * parseable reply with one or two fields.
	 */
	public static class NonceResult {
		public NonceResult() {	code = -1;nonce = null;}
		public int code;
		public String nonce;

	}

	/**
	 * POSTs only the user name. The reply is read through parseResponse: one value sets just the
	 * code (for example "code=109" gives 109 with a null nonce), and two values set the code and
	 * nonce ("code=110,nonce=abc" gives 110 and "abc"). Three or more values, a non-200 status or
	 * any exception leave the failure defaults.
	 */
	public NonceResult requestNonce(String serverURL, String usr) {
		Log.d(TAG, "**********Inside get nonce new************");

		HttpURLConnection urlConnection = null;
		NonceResult nonceResult = new NonceResult();

		try {
			// Making HTTP request
			URL url = new URL(serverURL);

			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setConnectTimeout(15 * 1000);
			urlConnection.setReadTimeout(20 * 1000);

			HashMap<String, String> nameValuePairs = new HashMap<String, String>();
			nameValuePairs.put("user", usr);
			String params = buildQuery(nameValuePairs);

			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setFixedLengthStreamingMode(params.getBytes().length);
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
			pw.print(params);
			pw.close();

			int statusCode = urlConnection.getResponseCode();
			Log.d(TAG, "HTTP status code " + statusCode);

			if (statusCode == HttpURLConnection.HTTP_OK) {

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(urlConnection.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				reader.close();
				Log.d(TAG, "Response before parsing "+sb.toString().trim());

				String[] res = parseResponse(sb.toString().trim());

				if (res != null) {

					if (res.length == 1) {
						// If the value is not numeric, parseInt throws, the generic handler logs
						// it, and the defaults are returned.
						nonceResult.code = Integer.parseInt(res[0]);
						nonceResult.nonce = null;
					} else if (res.length == 2) {
						nonceResult.code = Integer.parseInt(res[0]);
						nonceResult.nonce = res[1];
					}
				} else {

					nonceResult.code = -1;
					nonceResult.nonce = null;
					Log.d(TAG, "Response can not be parsed properly");
					return nonceResult;
				}

			} else {
				Log.e(TAG,
						"HTTP status code is not http ok!!!. status code : "
								+ statusCode);
				nonceResult.code = -1;
				nonceResult.nonce = null;
			}

		} catch (MalformedURLException e) {
			Log.e(TAG, "MalformedURLException in getNonceHttpPost - "
					+ e.getMessage());
			e.printStackTrace();
		}catch (SocketTimeoutException e) {
			Log.e(TAG,
					"SocketTimeoutException in getNonceHttpPost - "
							+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "IOException in getNonceHttpPost - "
					+ e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG,
					"Exception in getNonceHttpPost - " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		return nonceResult;

	}

	/**
	 * Splits on ',' and keeps the part after '=' from each field, dropping the keys. For example,
	 * "code=0,balance=12.5" gives {"0", "12.5"}. Any field that does not split into exactly two
	 * parts makes the whole result null: "token=a=b" has three parts, and "code=" loses its
	 * trailing empty part and has one. An empty response becomes [""], which also returns null.
	 */
	public final String[] parseResponse(String response) {
		Log.d(TAG, "Trying to parse server response");
		String[] res = null;
		String[] resLines = response.split(",");
		res = new String[resLines.length];
		for (int i = 0; i < resLines.length; i++) {
			String[] ss = resLines[i].split("=");
			if (ss.length != 2) {
				return null;
			}
			Log.d(TAG, resLines[i].trim());
			res[i] = ss[1];
		}

		return res;
	}

	/**
	 * Does nothing when context is null. Any exception from building or showing the dialog is
	 * printed and not rethrown.
	 */
	public final void showAlert(int titleId, int messageId) {
		try {
			if (context != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(messageId).setTitle(titleId)
						.setNeutralButton("OK", null);

				Log.d(TAG, "Showing alert dialog: " + messageId);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a result code to feedback. 0 and 118 show the success alert, 121 and 122 show short
	 * toasts, and 110 shows nothing. Every other listed code shows its own error, and -1, 106 and
	 * any unlisted code show the generic recharge-failed alert. The Integer is unboxed by the
	 * switch, so it must not be null.
	 */
	public void showResult(Integer result) {

		switch (result) {

			case -1:
				showAlert(R.string.error_title, R.string.error_recharge_failed);
				break;
			case 0:
				showAlert(R.string.success_title,
						R.string.alert_recharge_successful);
				break;
			case 101:
				showAlert(R.string.error_title,
						R.string.error_recharge_internal_server_error);
				break;
			case 201:
				showAlert(R.string.error_title,
						R.string.error_payment_unsuccessful);
				break;
			case 103:
				showAlert(R.string.error_title,
						R.string.error_recharge_invalid_user);
				break;

			case 105:
				showAlert(R.string.error_title, R.string.error_recharge_insufficient_param);
				break;

			case 106:
				showAlert(R.string.error_title, R.string.error_recharge_failed);
				break;

			case 108:
				showAlert(R.string.error_title, R.string.error_recharge_invalid_password);
				break;

			case 109:
				showAlert(R.string.error_title, R.string.error_recharge_invalid_user);
				break;
			case 110:
				break;

			case 114:
				showAlert(R.string.error_title,
						R.string.error_recharge_invalid_param);

				break;
			case 118:
				showAlert(R.string.success_title,
						R.string.alert_recharge_successful);

				break;
			case 119:
				showAlert(R.string.error_title,
						R.string.error_recharge_invalid_card_serial);

				break;
			case 120:
				showAlert(R.string.error_title,
						R.string.error_recharge_payment_failure);

				break;
			case 121:
				Toast.makeText(context, R.string.recharge_count_exceeded,
						Toast.LENGTH_SHORT).show();
				break;

			case 122:
				Toast.makeText(context, R.string.recharge_history_found,
						Toast.LENGTH_SHORT).show();
				break;


			case 123:
				showAlert(R.string.error_title,
						R.string.error_recharge_amount_mismatch);
				break;
			case 124:
				showAlert(R.string.error_title,
						R.string.error_recharge_currency_mismatch);
				break;
			case 125:
				showAlert(R.string.error_title,
						R.string.error_recharge_duplicate_request);
				break;

			case 130:
				showAlert(R.string.error_title,
						R.string.error_recharge_incomplete_payment);
				break;
			case 131:
				showAlert(R.string.error_title,
						R.string.error_recharge_transaction_canceled);
				break;
			case 132:
				showAlert(R.string.error_title,
						R.string.error_recharge_refused_by_aquirer);
				break;
			case 133:
				showAlert(R.string.error_title,
						R.string.error_recharge_uncertain_payment);
				break;

			default:
				showAlert(R.string.error_title,
						R.string.error_recharge_failed);
				break;

		}

	}

	/**
	 * Starts an action 1001 task only when a network is connected, passing an empty array because
	 * token fetching reads no parameters. When offline, it shows an alert instead, and the
	 * callback is never called.
	 */
	public void fetchClientToken(String serverURL, String usr,
			String pwd, boolean showUI, ResultCallback callback) {

		if (isNetworkAvailable()) {
			PaymentTask paymentTask = this.new PaymentTask(serverURL, usr, pwd, 1001, showUI, callback);
			paymentTask.execute(new String[0]);

		} else {
			showAlert(R.string.error_title_no_internet,
					R.string.alert_check_internet_connection);
		}

	}

	/**
	 * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected, and
	 * false only when none does. It checks for a connection, not whether the server can be
	 * reached.
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
			return true;
		}

		NetworkInfo mobileNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
			return true;
		}

		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public static void requireClient(RechargeClient rc) {
	}

}
