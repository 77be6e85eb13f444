package com.elvalio.itelmobiledialer.topup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.kloudtalk.app.R;

import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.topup.FillNumberClickListener;
import app.topup.NotConnectedToast;
import app.topup.OperatorSelectedListener;
import app.topup.OptionItem;
import app.topup.PacketWriter;
import app.topup.PickContactClickListener;
import app.topup.TopUpAmountClickListener;
import app.topup.TopUpEngine;
import app.topup.TopUpEngine2;
import app.topup.TopUpOperatorListClickListener;

/**
 * Mobile airtime top-up for any number, over the top-up server's TCP connection (TopUpEngine2):
 * the country list is asked for on start, "next" asks for the operators of the chosen country, and
 * "continue" asks what the top-up costs; the answer opens ConfirmTopUpActivity.
 */
public class MobileTopUpActivity extends BaseDialerActivity {
    public TopUpEngine2 topUpEngine;
    public EditText numberInput;
    public EditText amountInput;
    public Spinner countrySpinner;
    public Spinner operatorSpinner;
    public Spinner topUpSpinner;
    public Button getOperatorButton;
    public View operatorLayout;
    public View topUpLayout;
    public int operatorIndex;
    public final Handler handler = new Handler();

    public final BroadcastReceiver topUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            TopUpEngine2.progressDialog.dismiss();
            if ("com.elvalio.itelmobiledialer.topup.TOP_UP_COUNTRY_LIST".equals(action)) {
                setOptions(countrySpinner, topUpEngine.countryList.countries);
            } else if ("com.elvalio.itelmobiledialer.topup.TOP_UP_OPERATOR_LIST".equals(action)) {
                setOptions(operatorSpinner, topUpEngine.operatorList.options);
            } else if ("com.elvalio.itelmobiledialer.topup.TOP_UP_AMOUNT".equals(action)) {
                Intent confirm = new Intent(MobileTopUpActivity.this, ConfirmTopUpActivity.class);
                confirm.putExtra(ConfirmTopUpActivity.KEY_NUMBER, numberInput.getText().toString());
                confirm.putExtra(ConfirmTopUpActivity.KEY_OPERATOR_INDEX, operatorIndex);
                confirm.putExtra(ConfirmTopUpActivity.KEY_COUNTRY, String.valueOf(countrySpinner.getSelectedItem()));
                confirm.putExtra(ConfirmTopUpActivity.KEY_OPERATOR, String.valueOf(operatorSpinner.getSelectedItem()));
                confirm.putExtra(ConfirmTopUpActivity.KEY_SERVICE, String.valueOf(topUpSpinner.getSelectedItem()));
                startActivity(confirm);
            } else if ("com.elvalio.itelmobiledialer.topup.LOGIN_FAILED".equals(action)) {
                Toast.makeText(MobileTopUpActivity.this, R.string.login_failed, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtu_main);
        ToolbarHelper.setupToolbar(this, getString(R.string.mobile_top_up), true);
        topUpEngine = TopUpEngine2.getInstance(this);

        countrySpinner = (Spinner) findViewById(R.id.topup_country);
        operatorSpinner = (Spinner) findViewById(R.id.topup_operator);
        topUpSpinner = (Spinner) findViewById(R.id.topup_service_type);
        numberInput = (EditText) findViewById(R.id.tvMobileNumber);
        amountInput = (EditText) findViewById(R.id.tvAmount);
        getOperatorButton = (Button) findViewById(R.id.button_next);
        operatorLayout = findViewById(R.id.lower_layout);
        topUpLayout = findViewById(R.id.button_continue);

        findViewById(R.id.bPickContact).setOnClickListener(new PickContactClickListener(this));
        findViewById(R.id.bSelfNumber).setOnClickListener(new FillNumberClickListener(this));
        getOperatorButton.setOnClickListener(new TopUpOperatorListClickListener(this));
        topUpLayout.setOnClickListener(new TopUpAmountClickListener(this));
        operatorSpinner.setOnItemSelectedListener(new OperatorSelectedListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elvalio.itelmobiledialer.topup.TOP_UP_COUNTRY_LIST");
        filter.addAction("com.elvalio.itelmobiledialer.topup.TOP_UP_OPERATOR_LIST");
        filter.addAction("com.elvalio.itelmobiledialer.topup.TOP_UP_AMOUNT");
        filter.addAction("com.elvalio.itelmobiledialer.topup.LOGIN_FAILED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(topUpReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(topUpReceiver, filter);
        }

        new TopUpActivityCallback().execute("");
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(topUpReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mobile_top_up, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.topup_history) {
            startActivity(new Intent(this, TopUpLogReportActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setOptions(Spinner spinner, java.util.List<OptionItem> options) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.get(i).label;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    // Asks the top-up server for its country list; the answer arrives as TOP_UP_COUNTRY_LIST
    public class TopUpActivityCallback extends AsyncTask<String, Integer, String> {
        public final MobileTopUpActivity activity = MobileTopUpActivity.this;

        @Override
        protected void onPreExecute() {
            TopUpEngine2.progressDialog.dismiss();
            TopUpEngine2.progressDialog = android.app.ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
            TopUpEngine2.progressDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params) {
            if (!topUpEngine.isConnected()) {
                topUpEngine.connect();
            }
            if (topUpEngine.isConnected()) {
                Log.v("TopUpEngine", "sendTopupCountryListRequest ");
                PacketWriter packet = new PacketWriter(266);
                packet.writeHeader();
                packet.putString(769, TopUpEngine2.userName);
                packet.putString(770, TopUpEngine.md5Checksum(TopUpEngine2.userName + TopUpEngine2.secretKey));
                try {
                    topUpEngine.socket.getOutputStream().write(PacketWriter.copyPacket(packet.buffer));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TopUpEngine", "while writing socket closed!!");
                    TopUpEngine2.progressDialog.dismiss();
                    handler.post(new NotConnectedToast(this));
                }
            } else {
                TopUpEngine2.progressDialog.dismiss();
                handler.post(new NotConnectedToast(this));
            }
            return null;
        }
    }
}
