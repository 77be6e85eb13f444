/*
 * Sends the top-up request for the chosen operator, phone number and amount. onPreExecute puts a
 * fresh shared progress dialog in TopUpEngine2. doInBackground then connects if needed, packs a
 * 0x010d packet with PacketWriter and writes it to the engine's socket. If no connection can be
 * made or the write throws, the dialog is dismissed and a not-connected toast is posted through
 * the activity's handler.
 */
package app.topup;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.topup.ConfirmTopUpActivity;

import java.io.OutputStream;
import java.net.Socket;

public class SendTopUpTask extends AsyncTask<String, Void, Void> {
	public final ConfirmTopUpActivity activity;

	public SendTopUpTask(ConfirmTopUpActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Void doInBackground(String... strings) {

		if (!activity.topUpEngine.isConnected()) {
			activity.topUpEngine.connect();
		}

		if (activity.topUpEngine.isConnected()) {
			/* дано подключение */
			Socket socket = activity.topUpEngine.socket;
			// selectedOperatorIndex indexes operatorList.options. Because the id goes through
			// putInt, only its low 16 bits are sent.
			int productId = activity.topUpEngine.operatorList.options.get(activity.selectedOperatorIndex).id;
			String phoneNo = activity.phoneNumber;
			String amount = activity.topUpEngine.amountResponse.topUpAmount;
			String checksum = TopUpEngine2.userName;
			// The signature is the MD5 hex of the password, the user name and the secret key
			// joined in that order; changing the order changes the hash.
			String signature = TopUpEngine.md5Hash(activity.topUpEngine.countryList.password + TopUpEngine2.userName + TopUpEngine2.secretKey);

			Log.v("TopUpEngine", "sendDialerTopupRequest ");

			PacketWriter writer = new PacketWriter(0x010d);
			writer.writeHeader();

			// Fields are appended in this order after the header, and each put starts at the
			// length left by the one before.
			writer.putInt(0x0322, productId);
			writer.putString(0x0305, phoneNo);
			writer.putString(0x0306, amount);
			writer.putString(0x0301, checksum);
			writer.putString(0x0302, signature);

			try {
				byte[] buffer = PacketWriter.copyPacket(writer.buffer);
				OutputStream out = socket.getOutputStream();
				out.write(buffer);
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.e("TopUpEngine", "while writing socket closed!!");
				TopUpEngine2.progressDialog.dismiss();
				activity.handler.post(new ShowNotConnectedToastRunnable(this));
			}
		} else {
			TopUpEngine2.progressDialog.dismiss();
			activity.handler.post(new ShowNotConnectedToastRunnable(this));
		}
		return null;
	}

	@Override
	public void onPreExecute() {
		TopUpEngine2.progressDialog.dismiss();
		TopUpEngine2.progressDialog = ProgressDialog.show(activity, "",
				activity.getString(R.string.please_wait));
		TopUpEngine2.progressDialog.setCancelable(true);
	}

}
