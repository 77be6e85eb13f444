package com.elvalio.itelmobiledialer.account;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.kloudtalk.app.R;

import app.account.MediaMobileDataCheckListener;
import app.account.MediaWifiCheckListener;
import app.prefs.AccountPrefs;

/**
 * Data usage settings: whether received media downloads by itself on mobile data and on
 * Wi-Fi (MEDIA_ON_MOBILE_DATA, MEDIA_ON_WIFI_DATA). A change asks the service to fetch what was
 * held back.
 */
public class DataUsageSettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_INT_2 = 0;

    public SwitchCompat mobileDataSwitch, wifiSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_usage_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.data_usage);
        }
        mobileDataSwitch = findViewById(R.id.sMobileData);
        wifiSwitch = findViewById(R.id.sWifiData);
        mobileDataSwitch.setChecked(AccountPrefs.getBoolean("MEDIA_ON_MOBILE_DATA"));
        wifiSwitch.setChecked(AccountPrefs.getBoolean("MEDIA_ON_WIFI_DATA"));
        mobileDataSwitch.setOnCheckedChangeListener(MediaMobileDataCheckListener.instance);
        wifiSwitch.setOnCheckedChangeListener(MediaWifiCheckListener.instance);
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
