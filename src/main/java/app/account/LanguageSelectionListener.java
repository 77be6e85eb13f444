/*
 * Handles a pick in the language dialog: choice 2 only shows a work-in-progress notice, while any
 * other choice saves its index as the language preference and asks the user to restart, either
 * exiting the process now or just dismissing the prompt.
 */
package app.account;

import android.content.DialogInterface;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.AccountActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.media.AppUtils;
import h.c0.e.contacts.PreferencesHolder;
import h.c0.e.contacts.StringCipher;

public final class LanguageSelectionListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            AppLogger.showMessage(activity.getString(R.string.wip));
            dialog.dismiss();
        } else {
            // The stored value is the dialog index itself, e.g. 1 for the second entry, under a
            // key built with StringCipher.encryptIfEnabled, which readers must build the same way.
            PreferencesHolder.prefs.edit().putInt(StringCipher.encryptIfEnabled("language"), which).apply();
            dialog.dismiss();
            androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity.context);
            builder.setTitle(activity.getString(R.string.areYouSure));
            builder.setMessage(activity.getString(R.string.appRestartRequireToChangeLanguage));
            builder.setPositiveButton(activity.getString(R.string.restart_now), ExitOnClickListener.instance);
            builder.setNegativeButton(activity.getString(R.string.restart_later), DismissDialogListener.instance);
            builder.create().show();
        }
    }

    public LanguageSelectionListener(AccountActivity activity) {
        super();
        this.activity = activity;
    }

    public final AccountActivity activity;
}
