/*
 * Fetches the operator catalog for the chosen country. onClick requires a loaded, non-empty
 * country list, reveals the operator and top-up sections, starts OperatorListTask and locks the
 * country spinner. The task shows the shared wait dialog, connects if needed and writes the
 * request packet. The reply is parsed by the engine's reader thread, and failures post a toast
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

public class TopUpOperatorListClickListener implements View.OnClickListener {

    public final MobileTopUpActivity	activity;

    public TopUpOperatorListClickListener(MobileTopUpActivity activity) {
        this.activity	=	activity;
    }

    @Override
    public void onClick(View arg0) {
        // Both the checksum and the country id come from countryList, so the task cannot run
        // without it.
        if(activity.topUpEngine.countryList	==	null ||
                activity.topUpEngine.countryList.countries.size()==0){
            Toast.makeText(activity, R.string.country_not_loaded_please_restart, Toast.LENGTH_SHORT).show();
            return;
        }

        activity.operatorSpinner.requestFocus();
        activity.getOperatorButton.setVisibility(View.GONE);
        activity.operatorLayout.setVisibility(View.VISIBLE);
        activity.topUpLayout.setVisibility(View.VISIBLE);

        new OperatorListTask().execute("");

        // Disabled after the request starts, so the country whose operators were requested stays
        // selected.
        activity.countrySpinner.setEnabled(false);
    }

    // Requests the operator list of the selected country from the top up server
    public class OperatorListTask extends AsyncTask<String, Integer, String> {

        public final TopUpOperatorListClickListener listener = TopUpOperatorListClickListener.this;

        @Override
        protected void onPreExecute() {
            // Same shared-dialog swap as the amount request: the old dialog is dismissed before
            // the new one is stored.
            TopUpEngine2.progressDialog.dismiss();
            TopUpEngine2.progressDialog	=	ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
            TopUpEngine2.progressDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params) {
            if(!activity.topUpEngine.isConnected())
                activity.topUpEngine.connect();
            if(activity.topUpEngine.isConnected()){
                Socket socket = activity.topUpEngine.socket;
                String credentials = activity.topUpEngine.countryList.password+TopUpEngine2.userName+TopUpEngine2.secretKey;
                // The spinner position indexes countries directly, so the spinner must list the
                // countries in the same order.
                int countryId = activity.topUpEngine.countryList.countries.get(activity.countrySpinner.getSelectedItemPosition()).id;
                String userName = TopUpEngine2.userName;
                Log.v("TopUpEngine", "sendTopupOperatorListRequest ");
                PacketWriter packet = new PacketWriter(267);
                packet.writeHeader();
                packet.putString(769, userName);
                packet.putString(770, TopUpEngine.md5Checksum(credentials));
                packet.putInt(799, countryId);
                try {
                    socket.getOutputStream().write(PacketWriter.copyPacket(packet.buffer));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Socket closed", "while writing socket closed!!");
                    TopUpEngine2.progressDialog.dismiss();
                    // Posted rather than shown, because this runs on a background thread and
                    // toasts need the UI thread.
                    activity.handler.post(new OperatorRequestFailedRunnable(this));
                }

            }else{
                TopUpEngine2.progressDialog.dismiss();
                activity.handler.post(new OperatorRequestFailedRunnable(this));
            }
            return null;
        }

    }
}
