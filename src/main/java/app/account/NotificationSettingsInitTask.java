/*
 * Finishes setting up NotificationSettingsActivity after the caller has shown a progress dialog.
 * It binds the activity's view fields, sets the custom-notification switch and target view from
 * the activity's flags, and updates the notification channel when there is no channel parameter.
 * It then refreshes the views, attaches the switch's click listener and dismisses the caller's
 * dialog.
 */
package app.account;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;
import app.notification.NotificationHelper;

import java.util.Objects;

public final class NotificationSettingsInitTask implements Runnable {
    public final NotificationSettingsActivity activity;
    public final ProgressDialog progressDialog;

    public NotificationSettingsInitTask(NotificationSettingsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {

        Objects.requireNonNull(activity);
        ProgressDialog dialog = new ProgressDialog(activity);

        dialog.setMessage(activity.getString(R.string.please_wait));

        // These fields must be bound before refreshNotificationViews and setOnClickListener below,
        // which use them.
        this.activity.notificationToneText = (TextView) this.activity.findViewById(R.id.tvNotificationTone);

        this.activity.customNotificationCheckBox = (SwitchCompat) this.activity.findViewById(R.id.custom_notification_check_box);
        this.activity.vibrateChatText = (TextView) this.activity.findViewById(R.id.tvVibrateTypeForChat);
        this.activity.popupNotificationTypeText = (TextView) this.activity.findViewById(R.id.tvPopupNotificationType);

        this.activity.ringToneText = (TextView) this.activity.findViewById(R.id.tvRingTone);

        this.activity.vibrateCallText = (TextView) this.activity.findViewById(R.id.tvVibrateTypeForCall);
        if (this.activity.targetViewHidden) {
            this.activity.findViewById(R.id.custom_notification_target_view).setVisibility(View.GONE);
        } else {
            this.activity.findViewById(R.id.custom_notification_target_view).setVisibility(View.VISIBLE);
        }
        // When custom notifications are enabled the switch is checked. When they are disabled and
        // the target view is visible, the switch is unchecked and the custom settings are reset.
        // When they are disabled and the view is hidden, the switch is left untouched.
        if (this.activity.customNotificationEnabled) {
            this.activity.customNotificationCheckBox.setChecked(true);
        } else if (!this.activity.targetViewHidden) {
            this.activity.customNotificationCheckBox.setChecked(false);
            this.activity.resetCustomNotification();
        }
        // The channel is rebuilt from the current settings only when the activity has no channel
        // parameter.
        if (this.activity.channelParam == null) {
            NotificationHelper.instance.updateChannel(this.activity.settings, this.activity.channelName);
        }
        dialog.dismiss();
        this.activity.refreshNotificationViews();

        this.activity.customNotificationCheckBox.setOnClickListener(new CustomNotificationClickListener(this.activity));

        // This dismisses the dialog supplied by the caller, so it closes only after all setup
        // above has finished.
        progressDialog.dismiss();
    }
}
