/*
 * Click handler that opens a list dialog of auto backup choices built from the auto_backup_options
 * array. The chosen position goes to AutoBackupOptionListener, which stores it and then schedules
 * or switches off backups.
 */
package chat.backup;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.backup.ChatBackupSettingsActivity;

import app.chat.media.AppUtils;

public final class AutoBackupDialogOpener implements View.OnClickListener {
    public final ChatBackupSettingsActivity activity;

    public AutoBackupDialogOpener(ChatBackupSettingsActivity chatBackupSettingsActivity) {
        this.activity = chatBackupSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        ChatBackupSettingsActivity chatBackupSettingsActivity = this.activity;
        androidx.appcompat.app.AlertDialog.Builder createDialogBuilder = AppUtils.createDialogBuilder(chatBackupSettingsActivity);
        // Item positions feed straight into AutoBackupOptionListener's switch, so the array order
        // must match its cases 0 to 3, with index 3 meaning off.
        createDialogBuilder.setItems(chatBackupSettingsActivity.getResources().getStringArray(R.array.auto_backup_options), new AutoBackupOptionListener(chatBackupSettingsActivity));
        createDialogBuilder.create().show();
    }
}
