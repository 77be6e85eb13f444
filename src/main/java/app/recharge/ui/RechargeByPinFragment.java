/*
 * Takes a voucher PIN and its password and hands them to a RechargeClient task, which reports the
 * outcome to the user later. It checks the network before sending. The screen clears both fields
 * as soon as the task starts, without waiting for the result.
 */
package app.recharge.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.kloudtalk.app.R;

import h.c0.e.contacts.UserSession;

/**
 * Recharge with a voucher's PIN and PIN password: sent to the billing server with the nonce
 * digest (RechargeClient, payment type 3), which answers with the result shown to the user.
 */
public class RechargeByPinFragment extends Fragment {
    public static Fragment cachedInstance;

    public TextView balanceText;
    public EditText pinInput;
    public EditText pinPasswordInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_via_pin_layout, container, false);
        balanceText = (TextView) view.findViewById(R.id.balanceText);
        // Shows the balance as UserSession holds it when the view is built; it is not refreshed
        // while the screen stays open.
        balanceText.setText(String.format(getString(R.string.price), UserSession.getBalance()));
        pinInput = (EditText) view.findViewById(R.id.pinNumberText);
        pinPasswordInput = (EditText) view.findViewById(R.id.pinPasswordText);
        view.findViewById(R.id.addRechargeButton).setOnClickListener(v -> recharge());
        return view;
    }

    public void recharge() {
        String pin = pinInput.getText().toString().trim();
        String pinPassword = pinPasswordInput.getText().toString().trim();
        // Only the PIN is required; an empty PIN password is still sent to the server.
        if (TextUtils.isEmpty(pin)) {
            pinInput.setBackgroundResource(R.drawable.invalid_input_area_background_design);
            pinInput.requestFocus();
            return;
        }
        RechargeClient client = new RechargeClient(getActivity());
        // With no network the user gets an alert and the fields keep their contents, so the user
        // can retry without typing them again.
        if (!client.isNetworkAvailable()) {
            client.showAlert(R.string.error_title_no_internet, R.string.alert_check_internet_connection);
            return;
        }
        // The PIN and password reach the task as its execute arguments. The task runs on the
        // shared thread pool, so it is not queued behind other AsyncTasks.
        client.new RechargeTask(DialerService.baseUrl + "/api/addFundAPI.jsp", UserSession.getUserName(), UserSession.getPassword(), 3, true)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{pin, pinPassword});
        // Clearing right after the task starts is safe because the strings were already passed to
        // the task, but a failed recharge leaves the fields empty.
        pinInput.setText("");
        pinPasswordInput.setText("");
    }
}
