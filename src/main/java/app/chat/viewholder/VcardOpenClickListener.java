/*
 * Opens a received vCard in an external viewer after checking storage and contacts permissions.
 * Missing storage permission opens the storage permission dialog; with storage granted but
 * contacts missing, the contacts dialog opens instead. Each dialog's grant listener only sends the
 * pending-download broadcast. With both permissions held, selection mode toggles the message;
 * otherwise the file is shared through the app's FileProvider as text/x-vcard.
 */
package app.chat.viewholder;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.iftalab.runtimepermission.PermissionDialogActivity;

import app.chat.ChatMessage;
import app.chat.media.DownloadManager;
import app.dialer.ui.AppContextHolder;
import app.permission.ContactsPermissionRequester;
import app.permission.StoragePermissionRequester;
import app.util.text.TextHelper;
import chat.messageops.MessageSelection;

import java.io.File;
import java.util.Objects;

public final class VcardOpenClickListener implements View.OnClickListener {
    public final ContactViewHolder holder;

    public final ChatMessage message;

    public final String callerId;

    public final File vcardFile;

    @Override
    public final void onClick(android.view.View view) {
        Objects.requireNonNull(holder);
        // opening the card needs both storage and contacts permissions
        if (!StoragePermissionRequester.getInstance(AppContextHolder.getInstance().context).isGranted() || !ContactsPermissionRequester.getInstance(AppContextHolder.getInstance().context).isGranted()) {
            // Storage is asked for first, and contacts only once storage is granted, so a user
            // lacking both meets the two prompts on separate taps.
            if (!StoragePermissionRequester.getInstance(AppContextHolder.getInstance().context).isGranted()) {
                PermissionDialogActivity.start(view.getContext(), PermissionDialogActivity.PermissionType.Storage, new BroadcastDownloadPermissionListener(holder));
            } else {
                PermissionDialogActivity.start(view.getContext(), PermissionDialogActivity.PermissionType.Contacts, new BroadcastDownloadFallbackListener(holder));
            }
        } else if (MessageSelection.hasSelection) {
            MessageSelection.toggleSelection(message);
        } else if (holder.contactName.getVisibility() != View.GONE) {
            // The download manager records the caller id as opened before the viewer starts.
            DownloadManager.getInstance().markOpened(callerId);
            Intent intent = new Intent("android.intent.action.VIEW");
            // The authority is the package name with .provider appended; it has to match the
            // FileProvider declared for the app, or getUriForFile throws IllegalArgumentException.
            intent.setDataAndType(FileProvider.getUriForFile(AppContextHolder.getInstance().context, TextHelper.appendPackageName(AppContextHolder.getInstance().context, new StringBuilder(), ".provider"), vcardFile), "text/x-vcard");
            // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the application
            // context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the receiving app open the content URI without direct access to
            // the file path.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            AppContextHolder.getInstance().context.startActivity(intent);
        }
    }

    public VcardOpenClickListener(ContactViewHolder holder, ChatMessage message, String callerId, File vcardFile) {
        this.holder = holder;
        this.message = message;
        this.callerId = callerId;
        this.vcardFile = vcardFile;
    }
}
