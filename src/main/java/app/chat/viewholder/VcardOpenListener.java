/*
 * Opens a vCard file in an external viewer when its message is tapped, unless selection mode is
 * active, in which case the tap toggles selection. Opening happens only while the holder's contact
 * name view is not GONE. It marks the text as opened, builds a content URI for the file through
 * FileProvider and starts an ACTION_VIEW intent with the vCard MIME type.
 */
package app.chat.viewholder;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import app.chat.ChatMessage;
import app.chat.media.DownloadManager;
import chat.messageops.MessageSelection;
import app.dialer.ui.AppContextHolder;
import app.util.text.TextHelper;

import java.io.File;

public final class VcardOpenListener implements View.OnClickListener
{
    public final ContactViewHolder adapter;

    public final ChatMessage message;

    public final String text;

    public final File file;

    public VcardOpenListener(
            final ContactViewHolder adapter,
            final ChatMessage message,
            final String text,
            final File file
    )
    {
        this.adapter = adapter;
        this.message = message;
        this.text = text;
        this.file = file;
    }

    @Override
    public final void onClick(final View v) {
        if (MessageSelection.hasSelection) {
            MessageSelection.toggleSelection(message);
        } else {
            if (adapter.contactName.getVisibility() != View.GONE) {
                DownloadManager.getInstance().markOpened(text);
                // The authority is built from the app context with a ".provider" suffix. It must
                // match a FileProvider authority declared for the app that covers this file's
                // location, or getUriForFile fails.
                final String authority = TextHelper.appendPackageName(AppContextHolder.getInstance().context,(new StringBuilder()), ".provider");
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(AppContextHolder.getInstance().context, authority, file), "text/x-vcard");
                // NEW_TASK is required because the activity is started from the application
                // context rather than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the receiving app open the content URI without any storage
                // permission of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                AppContextHolder.getInstance().context.startActivity(intent);
            }
        }
    }
}
