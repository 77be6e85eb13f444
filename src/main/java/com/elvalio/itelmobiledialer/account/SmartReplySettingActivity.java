package com.elvalio.itelmobiledialer.account;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.kloudtalk.app.R;

import app.account.SmartReplyCheckListener;
import app.account.SmartReplyToggleListener;
import app.chat.message.util.SignUpConfig;
import app.ui.binding.SmartReplySettingsBinding;
import h.c0.e.contacts.DialerPreferences;

/**
 * Smart-reply settings: the main switch (SMART_REPLY_ENABLE) and, in builds with
 * end-to-end encryption, whether suggestions are also offered in encrypted chats
 * (E2E_SMART_REPLY_ENABLE). The encrypted row is dimmed and off while the main switch is off.
 */
public class SmartReplySettingActivity extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;

    public SmartReplySettingsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_reply_setting);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        boolean enabled = DialerPreferences.getBoolean("SMART_REPLY_ENABLE", false);
        binding.smartReplySwitch.setChecked(enabled);
        binding.e2eSmartReplySwitch.setChecked(enabled && DialerPreferences.getBoolean("E2E_SMART_REPLY_ENABLE", false));
        binding.e2eSmartReplyLayout.setVisibility(SignUpConfig.e2eEnabled ? View.VISIBLE : View.GONE);
        binding.e2eSmartReplyLayout.setEnabled(enabled);
        binding.e2eSmartReplyLayout.setAlpha(enabled ? 1.0F : 0.4F);

        binding.smartReplySwitch.setOnCheckedChangeListener(new SmartReplyToggleListener(this));
        binding.e2eSmartReplySwitch.setOnCheckedChangeListener(SmartReplyCheckListener.instance);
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
