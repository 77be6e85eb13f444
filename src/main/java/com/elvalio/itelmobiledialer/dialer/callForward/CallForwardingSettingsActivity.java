/*
 * Shows and manages the current call-forwarding number. onCreate first shows the "off" state,
 * registers one receiver for the query, add-or-change and disable answers, and only then asks the
 * service for the current number. Every answer marks the request answered, closes the wait dialog
 * and redraws the screen through showForwardNumber. A number accepted by the set-number screen
 * also arrives through onActivityResult.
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
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import callforwarding.ui.AddNumberClickListener;
import callforwarding.ui.DisableForwardClickListener;
import callforwarding.ui.EditNumberClickListener;

/**
 * Shows the number calls are forwarded to. It asks the service for the current number when it
 * opens, and offers add, edit and disable. The service answers each request with a local
 * broadcast (query, add-or-change, disable), which sets responded and closes the wait dialog.
 */
public class CallForwardingSettingsActivity extends BaseDialerActivity {
    public ProgressDialog progressDialog;
    public boolean responded;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView forwardNumberView;
    public View addButton;
    public View editButton;
    public View disableButton;

    /**
     * A disable answer always shows the off state. A query or add-or-change answer shows its
     * number, and a missing or empty number also reads as off.
     */
    public BroadcastReceiver forwardingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            responded = true;
            dismissProgressDialog();
            if ("CALL_FORWARDING_DISABLE_ACTION".equals(intent.getAction())) {
                showForwardNumber(null);
                AppLogger.showMessage(getString(R.string.call_forwarding_disabled_successfully));
            } else {
                showForwardNumber(intent.getStringExtra("call_forwarding_number"));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_forwarding_settings);
        ToolbarHelper.setupToolbar(this, getString(R.string.call_forwarding), true);
        forwardNumberView = (TextView) findViewById(R.id.tv_call_forward_number);
        addButton = findViewById(R.id.forward_call_to);
        editButton = findViewById(R.id.tvCallForward);
        disableButton = findViewById(R.id.btn_disable_call_forwarding);
        addButton.setOnClickListener(new AddNumberClickListener(this));
        editButton.setOnClickListener(new EditNumberClickListener(this));
        disableButton.setOnClickListener(new DisableForwardClickListener(this));
        // Until the query is answered, the screen shows forwarding as disabled with only add
        // offered.
        showForwardNumber(null);

        IntentFilter filter = new IntentFilter("CALL_FORWARDING_QUERY_ACTION");
        filter.addAction("CALL_FORWARDING_ADD_OR_CHANGE_ACTION");
        filter.addAction("CALL_FORWARDING_DISABLE_ACTION");
        // The receiver is registered before the query goes out, so the answer to that query cannot
        // be missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(forwardingReceiver, filter);

        // The request is the GUI intent carrying an empty call_forwarding_query_request extra;
        // only the extra's presence carries meaning, not its value.
        Intent queryIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        queryIntent.putExtra("call_forwarding_query_request", "");
        LocalBroadcastManager.getInstance(this).sendBroadcast(queryIntent);
    }

    /**
     * An empty number means forwarding is off: only add is offered. Otherwise edit and disable
     * are.
     */
    public final void showForwardNumber(String number) {
        // For example, null or "" shows the disabled text and only add, while "5551234" shows that
        // number with edit and disable.
        boolean forwarding = !TextUtils.isEmpty(number);
        forwardNumberView.setText(forwarding ? number : getString(R.string.disabled));
        addButton.setVisibility(forwarding ? View.GONE : View.VISIBLE);
        editButton.setVisibility(forwarding ? View.VISIBLE : View.GONE);
        disableButton.setVisibility(forwarding ? View.VISIBLE : View.GONE);
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or dataless result leaves the shown number unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the set-number screen; it returns the number the server accepted.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            showForwardNumber(data.getStringExtra("call_forwarding_number"));
        }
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
        handler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        // Pairs with the registration in onCreate so no answer reaches a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(forwardingReceiver);
        super.onDestroy();
    }
}
