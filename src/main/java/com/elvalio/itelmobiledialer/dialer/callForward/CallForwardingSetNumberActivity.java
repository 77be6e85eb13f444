/*
 * Lets the user enter a forwarding number and waits for the service to confirm it. The screen
 * presets a dismiss result. The CALL_FORWARDING_ADD_OR_CHANGE_ACTION receiver marks the request
 * answered, closes the wait dialog and replaces that result with RESULT_OK and the returned number
 * before finishing.
 */
package com.elvalio.itelmobiledialer.dialer.callForward;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kloudtalk.app.R;

import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import callforwarding.ui.SetNumberClickListener;

/**
 * Asks for the number to forward calls to (isNumberexists: the caller is changing an existing
 * one) and sends it through SetNumberClickListener. When the service confirms the change, the
 * accepted number is returned to the caller as call_forwarding_number and the screen closes.
 */
public class CallForwardingSetNumberActivity extends BaseDialerActivity {
    /**
     * The result code of a screen closed without a change.
     */
    public static final int RESULT_DISMISS = RESULT_CANCELED;

    public ProgressDialog progressDialog;
    /**
     * Set once the change broadcast arrives.
     */
    public boolean responded;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public EditText numberInput;

    /**
     * The number returned to the caller is the one in the broadcast, not the text typed in
     * numberInput.
     */
    public BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            responded = true;
            dismissProgressDialog();
            Intent result = new Intent();
            result.putExtra("call_forwarding_number", intent.getStringExtra("call_forwarding_number"));
            CallForwardingSetNumberActivity.this.setResult(RESULT_OK, result);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_forwarding_set_number);
        boolean numberExists = getIntent().getBooleanExtra("isNumberexists", false);
        ToolbarHelper.setupToolbar(this, getString(numberExists ? R.string.edit : R.string.forward_to), true);
        numberInput = (EditText) findViewById(R.id.forwarder_number);
        findViewById(R.id.btn_set_call_forwarding).setOnClickListener(new SetNumberClickListener(this));
        // Any exit before the confirmation (back or the toolbar's home) reports RESULT_CANCELED
        // without a number.
        setResult(RESULT_DISMISS);
        LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver,
                new IntentFilter("CALL_FORWARDING_ADD_OR_CHANGE_ACTION"));
    }

    /**
     * Can be called any number of times: it dismisses only a showing dialog and always clears the
     * field.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Drops pending posts so none runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
        super.onDestroy();
    }
}
