/*
 * Stores the smart-reply switch state in dialer preferences under one key.
 */
package app.account;

import android.widget.CompoundButton;

import com.elvalio.itelmobiledialer.account.SmartReplySettingActivity;
import h.c0.e.contacts.DialerPreferences;

public final class SmartReplyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final SmartReplyCheckListener instance = new SmartReplyCheckListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int defaultForDataPref = SmartReplySettingActivity.DEFAULT_INT;
        // The new checked state is written on every change and nothing else is updated here.
        DialerPreferences.putBoolean3("E2E_SMART_REPLY_ENABLE", isChecked);
    }
}
