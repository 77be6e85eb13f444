/*
 * Validates the top-up form and, when it is complete, sends an amount request for the chosen
 * operator and top-up item over the shared engine socket. onClick checks the number and amount
 * fields and that an operator catalog has been loaded, then starts AmountRequestTask. The task
 * shows the shared wait dialog, connects if needed and writes the request packet. Any reply is
 * read by the engine's reader thread, not here, and connection or write failures post a toast
 * runnable to the activity handler.
 */
package app.topup;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.topup.MobileTopUpActivity;

import java.net.Socket;

public class TopUpAmountClickListener implements View.OnClickListener {

    public final MobileTopUpActivity activity;

    public TopUpAmountClickListener(MobileTopUpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        boolean flag = true;
        // Only the first missing field is reported: an empty number takes precedence over an empty
        // amount.
        if (activity.numberInput.getText().toString().equals("")) {
            Toast.makeText(activity, R.string.please_entery_mobile_number, Toast.LENGTH_LONG).show();
            flag = false;
        } else if (activity.amountInput.getText().toString().equals("")) {
            Toast.makeText(activity, R.string.please_enter_topup_amount, Toast.LENGTH_LONG).show();
            flag = false;
        }

        if (!flag)
            return;
        // The task indexes operatorList directly, so it is not started before the catalog has
        // arrived.
        if (activity.topUpEngine.operatorList == null) {
            Toast.makeText(activity, R.string.operator_not_loaded, Toast.LENGTH_SHORT).show();
            return;
        }

        new AmountRequestTask().execute("");

    }

    // Requests the top up amount for the selected operator and top up from the server
    public class AmountRequestTask extends AsyncTask<String, Integer, String>
    {
        public final TopUpAmountClickListener listener = TopUpAmountClickListener.this;

        @Override
        protected void onPreExecute() {
            // Hides whatever dialog the engine currently holds before storing the new one, so only
            // one wait dialog is tracked.
            TopUpEngine2.progressDialog.dismiss();
            TopUpEngine2.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
            TopUpEngine2.progressDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params) {
            if (!activity.topUpEngine.isConnected())
                activity.topUpEngine.connect();
            if (activity.topUpEngine.isConnected()) {
                // operatorIndex is recomputed from the spinner label on every request and left on
                // the activity. The label must be among the options, because the index is used for
                // both options and groups.
                activity.operatorIndex = 0;
                for (OptionItem op : activity.topUpEngine.operatorList.options) {
                    if (op.label.equals(activity.operatorSpinner.getSelectedItem().toString()))
                        break;
                    activity.operatorIndex++;
                }
                Socket socket = activity.topUpEngine.socket;
                String amount = activity.amountInput.getText().toString();
                int operatorId = activity.topUpEngine.operatorList.options.get(activity.operatorIndex).id;
                // The top-up item id comes from the group at operatorIndex, taken at the top-up
                // spinner's position, so that spinner must list the same group in the same order.
                int topUpId = activity.topUpEngine.operatorList.groups.get(activity.operatorIndex).get(activity.topUpSpinner.getSelectedItemPosition()).id;
                String userName = TopUpEngine2.userName;
                // The checksum uses the password from the country list response, not the login
                // challenge.
                String credentials = activity.topUpEngine.countryList.password + TopUpEngine2.userName + TopUpEngine2.secretKey;
                Log.v("TopUpEngine", "sendTopupAmountRequest ");
                PacketWriter packet = new PacketWriter(268);
                packet.writeHeader();
                packet.putString(774, amount);
                packet.putInt(802, operatorId);
                packet.putInt(803, topUpId);
                packet.putString(769, userName);
                packet.putString(770, TopUpEngine.md5Checksum(credentials));
                try {
                    socket.getOutputStream().write(PacketWriter.copyPacket(packet.buffer));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TopUpEngine", "while writing socket closed!!");
                    TopUpEngine2.progressDialog.dismiss();
                    // Toasts need the UI thread, so the failure is posted to the activity handler
                    // rather than shown here.
                    activity.handler.post(new AmountRequestFailedRunnable(this));
                }
            } else {
                TopUpEngine2.progressDialog.dismiss();
                activity.handler.post(new AmountRequestFailedRunnable(this));
            }
            return null;
        }

    }
}
