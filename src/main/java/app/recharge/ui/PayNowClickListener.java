/*
 * Checks the recharge code field and, when it is non-empty and the device has a network, starts a
 * RechargeTask with the session's user name, password and payment type 1.
 */
package app.recharge.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.kloudtalk.app.R;

import app.dialer.ui.AppUtils;
import h.c0.e.contacts.UserSession;

/**
 * Sends the entered recharge code (a recharge card's number) to the billing server (RechargeRequest,
 * payment type 1); success opens the next screen through the fragment.
 */
public final class PayNowClickListener implements View.OnClickListener {
    public final RechargeCodeFragment fragment;

    public PayNowClickListener(RechargeCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String code = fragment.amountInput.getText().toString().trim();
        // A blank entry trims to empty: the field is marked invalid and focused, and nothing is
        // sent.
        if (TextUtils.isEmpty(code)) {
            fragment.amountInput.setBackgroundResource(R.drawable.invalid_input_area_background_design);
            fragment.amountInput.requestFocus();
            return;
        }
        // Tested after the empty check, so a blank field shows its mark even offline.
        if (!AppUtils.isConnectedOrConnecting(fragment.getActivity())) {
            AppUtils.showNoInternetDialog(fragment.getActivity());
            return;
        }
        // Reset only once both checks pass, clearing an earlier invalid mark.
        fragment.amountInput.setBackgroundResource(R.drawable.input_area_background_design);
        // The thread pool runs the task alongside other AsyncTasks instead of queueing it
        // serially; the code goes first and the second argument is null.
        new RechargeRequest(fragment.getActivity(), fragment).new RechargeTask(fragment.apiUrl, UserSession.getUserName(),
                UserSession.getPassword(), 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{code, null});
    }
}
