/*
 * Reacts to the main smart-reply switch by saving its state and gating the end-to-end row: when
 * on, the row is enabled at full opacity; when off, the row is disabled, faded to 0.4 alpha, its
 * switch unchecked and its stored setting set to false.
 */
package app.account;

import android.widget.CompoundButton;

import com.elvalio.itelmobiledialer.account.SmartReplySettingActivity;

import app.chat.message.util.SignUpConfig;
import h.c0.e.contacts.DialerPreferences;

public final class SmartReplyToggleListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DialerPreferences.putBoolean3("SMART_REPLY_ENABLE", isChecked);
        // While e2eEnabled is set, the end-to-end setting is cleared with the main switch; turning on leaves it as the e2e switch shows.
        if (SignUpConfig.e2eEnabled && !isChecked) {
            DialerPreferences.putBoolean3("E2E_SMART_REPLY_ENABLE", isChecked);
        }

        if (isChecked) {
            activity.binding.e2eSmartReplyLayout.setEnabled(true);
            activity.binding.e2eSmartReplyLayout
                    .setAlpha(1.0F);
        } else {
            activity.binding.e2eSmartReplyLayout.setEnabled(false);
            activity.binding.e2eSmartReplySwitch
                    .setChecked(false);
            // Written false whatever e2eEnabled is, so turning the main switch off always leaves
            // the end-to-end setting cleared in preferences.
            DialerPreferences.putBoolean3("E2E_SMART_REPLY_ENABLE", false);
            activity.binding.e2eSmartReplyLayout
                    .setAlpha(0.4F);
        }
    }

    public SmartReplyToggleListener(SmartReplySettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final SmartReplySettingActivity activity;
}
