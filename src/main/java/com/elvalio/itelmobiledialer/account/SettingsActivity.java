package com.elvalio.itelmobiledialer.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dashboard.ChangeDashboardActivity;
import com.elvalio.itelmobiledialer.dialer.callForward.CallForwardingSettingsActivity;

/**
 * The app settings: a toolbar over BaseSettingsFragment, whose rows open the chat,
 * notification, data usage, privacy and other settings screens, AmberSettingsFragment's rows
 * (language, video quality, chat backup), the choice of dashboard (vChangeDashboard) and call
 * forwarding at the switch (call_forwarding_switch).
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.settings);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, new BaseSettingsFragment())
                    .replace(R.id.settingsExtras, new AmberSettingsFragment())
                    .commit();
        }
        findViewById(R.id.vChangeDashboard).setOnClickListener(v -> startActivity(new Intent(this, ChangeDashboardActivity.class)));
        findViewById(R.id.call_forwarding_switch).setOnClickListener(v -> startActivity(new Intent(this, CallForwardingSettingsActivity.class)));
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
