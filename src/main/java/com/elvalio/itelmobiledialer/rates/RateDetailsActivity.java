/*
 * Shows the call rates for one number. start passes the number as the "number" extra. onCreate
 * displays it with a waiting message and sends the rate request with the number and the session's
 * user name, handing a RateResponseHandler this activity. showRates then lists dataList's lines,
 * and showFailure puts a reason in the status line.
 */
package com.elvalio.itelmobiledialer.rates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kloudtalk.app.R;

import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.TagLogger;
import app.fileapi.transfer.ApiClient;
import app.rates.RateResponseHandler;
import h.c0.e.contacts.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The call rates of one number (extra "number"), asked from the rate server's checkRate.jsp as the
 * rate list's rows do; RateResponseHandler fills dataList with one line a rate.
 */
public class RateDetailsActivity extends BaseDialerActivity {
    public final TagLogger logger = new TagLogger("RateDetails");
    public final ArrayList<String> dataList = new ArrayList<>();
    public String number = "";
    public ListView rateList;
    public TextView statusText;

    public static void start(Context context, String number) {
        Intent intent = new Intent(context, RateDetailsActivity.class);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_details);
        String extra = getIntent().getStringExtra("number");
        // A missing extra becomes an empty string, so neither the label nor the request's
        // dialedNumber is ever null.
        number = extra == null ? "" : extra;
        ((TextView) findViewById(R.id.tvNumber)).setText(number);
        rateList = findViewById(R.id.rateList);
        statusText = findViewById(R.id.tvStatus);
        statusText.setText(R.string.please_wait);
        HashMap<String, String> params = new HashMap<>();
        params.put("dialedNumber", number);
        params.put("username", UserSession.getUserName());
        ApiClient.getInstance().sendRequest("/api/checkRate.jsp", params, new RateResponseHandler(this), false);
    }

    public final void showRates() {
        // A new adapter over dataList on each call, so the list shows whatever dataList holds at
        // that moment; it must be filled before this runs.
        rateList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dataList));
        // The status line stays visible only for an empty list. Its text becomes no_rate_found in
        // both cases, replacing please_wait, but it is only seen when no rate came back.
        statusText.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        statusText.setText(R.string.no_rate_found);
    }

    public final void showFailure(String reason) {
        // Made visible again because showRates may have hidden it.
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(reason);
    }
}
