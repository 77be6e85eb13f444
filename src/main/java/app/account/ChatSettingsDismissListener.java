/*
 * Closes the chat-settings dialog it is attached to, whichever button index is passed. One shared
 * instance serves every dialog.
 */
package app.account;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.account.ChatSettingsActivity;

public final class ChatSettingsDismissListener implements DialogInterface.OnClickListener {
    public static final ChatSettingsDismissListener instance = new ChatSettingsDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultValue = ChatSettingsActivity.DEFAULT_INT;
        dialogInterface.dismiss();
    }
}
