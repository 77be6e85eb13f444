/*
 * Asks the top-up server for the status of the activity's pending top-up ids. onPreExecute
 * replaces the shared progress dialog held in TopUpEngine2. doInBackground then connects if
 * needed, builds a 0x010e packet with PacketWriter and writes it to the engine's socket. When
 * there are no ids or anything fails, that dialog is dismissed. Failures also post an
 * update-failed toast through the activity's handler, because doInBackground runs off the UI
 * thread.
 */
package app.topup;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import app.util.text.TextHelper;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.topup.TopUpLogReportActivity;

import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class CheckTopUpStatusTask extends AsyncTask<String, Void, Void> {
	public final TopUpLogReportActivity activity;

	public CheckTopUpStatusTask(TopUpLogReportActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Void doInBackground(String... strings) {

		if (!activity.topUpEngine.isConnected()) {
			activity.topUpEngine.connect();
		}

		if (activity.topUpEngine.isConnected()) {
			// pendingTopUpIds must be filled before execute. StartStatusReceiverRunnable starts
			// this task only when it is non-empty.
			if (activity.pendingTopUpIds.length > 0) {
                Socket socket = activity.topUpEngine.socket;
                String checksum = TopUpEngine2.userName;
                Log.v("TopUpEngine", TextHelper.newBuilderWithString("sendCheckTopupStatusRequest ").append(Arrays.toString(activity.pendingTopUpIds)).toString());

                PacketWriter writer = new PacketWriter(0x010e);
                writer.writeHeader();

                // Adds one 0x0310 field per id as decimal text, so ids {7, 12} add fields "7" and
                // "12" before the 0x0301 user name field.
                for (int i = 0; i < activity.pendingTopUpIds.length; i++)
                    writer.putString(0x0310, String.valueOf(activity.pendingTopUpIds[i]));

                writer.putString(0x0301, checksum);
                try {
                    // copyPacket trims the 8192-byte buffer to the length stored in bytes 2-3, so
                    // only the written fields are sent.
                    byte[] buffer = PacketWriter.copyPacket(writer.buffer);
                    OutputStream out = socket.getOutputStream();
                    out.write(buffer);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("TopUpEngine", "while writing socket closed!!");
                    TopUpEngine2.progressDialog.dismiss();
                    activity.handler.post(new UpdateFailedToastRunnable(this));
                }
			} else {
				TopUpEngine2.progressDialog.dismiss();
			}
		} else {
			TopUpEngine2.progressDialog.dismiss();
			activity.handler.post(new UpdateFailedToastRunnable(this)
			);
		}
		return null;
	}

	@Override
	public void onPreExecute() {
		// Dismissing first closes the current shared dialog before the field is overwritten with a
		// new one.
		TopUpEngine2.progressDialog.dismiss();
		TopUpEngine2.progressDialog = ProgressDialog.show(activity,
				activity.getString(R.string.getting_data),
				activity.getString(R.string.please_wait));
		TopUpEngine2.progressDialog.setCancelable(true);
	}

}
