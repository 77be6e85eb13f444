/*
 * On a click, picks one of two AppIconNotification confirmations according to
 * MessagingConfig.settingSix, passing the activity and label taken from the state, then dismisses
 * the dialog.
 */
package app.dialer.ui;

import android.app.Dialog;
import android.view.View;

import app.chat.message.util.MessagingConfig;

import com.elvalio.itelmobiledialer.util.AppIconNotification;

public final class NotificationToggleListener implements View.OnClickListener {
    public final NotificationState state;
    public final Dialog dialog;

    public NotificationToggleListener(NotificationState state, Dialog dialog) {
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The cast requires the state to be an AppIconNotification.NotificationStateHandler; any
        // other NotificationState throws ClassCastException.
        AppIconNotification.NotificationStateHandler handler = (AppIconNotification.NotificationStateHandler) state;
        if (MessagingConfig.settingSix) {
            AppIconNotification.confirmWithSettingEnabled(handler.activity, handler.label);
        } else {
            AppIconNotification.confirmWithSettingDisabled(handler.activity, handler.label);
        }
        dialog.dismiss();
    }
}
