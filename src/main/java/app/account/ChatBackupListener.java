package app.account;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.account.AmberSettingsFragment;
import com.elvalio.itelmobiledialer.backup.ChatBackupSettingsActivity;

/**
 * The chat backup row: opens the backup settings (Google Drive backup and restore).
 */
public final class ChatBackupListener implements View.OnClickListener {
    public final AmberSettingsFragment fragment;

    public ChatBackupListener(AmberSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.requireContext(), ChatBackupSettingsActivity.class));
    }
}
