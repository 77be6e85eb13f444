package com.elvalio.itelmobiledialer.topup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.kloudtalk.app.R;

import app.data.model.SettingsRecord;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.topup.AmountResponse;
import app.topup.BackClickListener;
import app.topup.CreateTopUpLogRunnable;
import app.topup.SendTopUpClickListener;
import app.topup.ShowAmountRunnable;
import app.topup.TopUpEngine2;
import app.topup.TopUpStatus;
import app.ui.binding.RechargeConfirmLayoutBinding;
import h.c0.e.contacts.UserSession;

/**
 * Shows what a top-up costs (the server's amount answer) and sends it on confirm (SendTopUpTask).
 * The server's answer is kept in the top-up log with its status, for TopUpLogReportActivity.
 */
public class ConfirmTopUpActivity extends BaseDialerActivity {
    public static final String KEY_NUMBER = "number";
    public static final String KEY_OPERATOR_INDEX = "operatorIndex";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_OPERATOR = "operator";
    public static final String KEY_SERVICE = "service";

    public RechargeConfirmLayoutBinding binding;
    public TopUpEngine2 topUpEngine;
    public String phoneNumber;
    public int selectedOperatorIndex;
    public final Handler handler = new Handler();

    public final BroadcastReceiver topUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TopUpEngine2.progressDialog.dismiss();
            TopUpStatus status = topUpEngine.topUpStatus;
            if (status == null) {
                return;
            }
            SettingsRecord topUpLog = new SettingsRecord();
            try {
                topUpLog.type = Integer.parseInt(status.topUpId.trim());
                topUpLog.version = Integer.parseInt(status.statusId.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            topUpLog.value = phoneNumber;
            topUpLog.label = topUpEngine.amountResponse == null ? "" : topUpEngine.amountResponse.topUpAmount;
            topUpLog.updatedAt = System.currentTimeMillis();
            Executor.ex(new CreateTopUpLogRunnable(topUpLog));
            new AlertDialog.Builder(ConfirmTopUpActivity.this)
                    .setMessage(status.statusMessage)
                    .setPositiveButton(R.string.ok_button, (dialog, which) -> finish())
                    .show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (RechargeConfirmLayoutBinding) DataBindingUtil.setContentView(this, R.layout.mtu_confirm);
        ToolbarHelper.setupToolbar(this, getString(R.string.mobile_top_up), true);
        topUpEngine = TopUpEngine2.getInstance(this);
        phoneNumber = getIntent().getStringExtra(KEY_NUMBER);
        selectedOperatorIndex = getIntent().getIntExtra(KEY_OPERATOR_INDEX, 0);

        AmountResponse amount = topUpEngine.amountResponse;
        binding.tvMobileNumber.setText(phoneNumber);
        binding.tvCountry.setText(getIntent().getStringExtra(KEY_COUNTRY));
        binding.tvOperator.setText(getIntent().getStringExtra(KEY_OPERATOR));
        binding.tvServiceType.setText(getIntent().getStringExtra(KEY_SERVICE));
        binding.tvBalance.setText(UserSession.getBalance());
        if (amount != null) {
            binding.tvCost.setText(amount.orgCost);
            binding.tvBalanceRemaining.setText(amount.balanceStatus);
            handler.post(new ShowAmountRunnable(this, amount.topUpAmount));
        }
        binding.backButton.setOnClickListener(new BackClickListener(this));
        binding.confirmButton.setOnClickListener(new SendTopUpClickListener(this));

        IntentFilter filter = new IntentFilter("com.elvalio.itelmobiledialer.topup.TOP_UP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(topUpReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(topUpReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(topUpReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
