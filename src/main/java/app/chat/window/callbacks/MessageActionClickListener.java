/*
 * Handles taps on the action bar shown while chat messages are selected, and dispatches on the
 * tapped view's id. Most actions read the shared static selection in MessageSelection, and several
 * end by clearing it; forward leaves it as it is. The delete, copy, info and mark-importance
 * branches return early, while share, forward and edit run to the end of the method.
 */
package app.chat.window.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.chat.ChatMessage;
import app.chat.media.AppUtils;
import app.chat.message.util.AppConfig;
import app.chat.message.util.ChatMessageUtils;
import app.dialer.ui.AppContextHolder;
import app.util.text.TextHelper;
import chat.callbacks.Refreshable;
import chat.messageops.ConfirmDeleteAllListener;
import chat.messageops.DeleteLocalListener;
import chat.messageops.MessageSelection;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.messageStatus.MessageStatusDetailsActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.util.AppLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class MessageActionClickListener implements View.OnClickListener {
    private final ChatWindowActivity activity;

    public MessageActionClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivQuote) {
            activity.quoteSelected();
            return;
        } else if (id == R.id.ivMarkImportance) {
            // Marking importance is not done inline; it is handed to Executor.ex as a
            // MarkImportantTask.
            Executor.ex(new MarkImportantTask(activity));
            return;
        } else if (id == R.id.ivDelete) {
            // Received (1) or status-4 messages cannot be deleted for everyone
            boolean allowDeleteForEveryone = true;
            // The scan stops at the first message with status 1 or 4, because one such message is
            // enough to rule out deleting for everyone.
            for ( ChatMessage chatMessage : MessageSelection.selectedMessages) {
                if (chatMessage.status == 1 || chatMessage.status == 4) {
                  allowDeleteForEveryone = false;
                  break;
                }
            }

            // The two-choice dialog needs all three conditions: no blocking status, no deleted
            // message and no timed message. For example, a selection of one status-0 and one
            // status-1 message falls through to MessageSelection.showDeleteDialog.
            if (allowDeleteForEveryone && MessageSelection.noDeletedSelected()&& !MessageSelection.hasTimedMessage()) {
                androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
                builder.setTitle(ChatMessageUtils.getResourceString(R.string.delete_message));
                builder.setPositiveButton(ChatMessageUtils.getResourceString(R.string.delete_for_everyone), new ConfirmDeleteAllListener(activity));
                builder.setNegativeButton(ChatMessageUtils.getResourceString(R.string.delete_for_myself), new DeleteLocalListener(activity));
                builder.create().show();
            } else {
                MessageSelection.showDeleteDialog(activity);
            }
            return;
        } else if (id == R.id.ivForward) {
            // Forwarding leaves the selection untouched and continues to the end of the method,
            // where nothing further runs.
            MessageForwardActivity.start(activity);

        } else if (id == R.id.ivShare) {
            Refreshable selectionListener = MessageSelection.selectionListener;
            StringBuilder builder = new StringBuilder();
            ArrayList<Uri> uris = new ArrayList<>();
            // This variable holds the last FileProvider Uri built, or null if none was built; it
            // is later put under the output extra.
            Uri uri = null;
            // Text messages add their body and a newline to the shared text. Every other message
            // is treated as a file, and a message whose path no longer exists is skipped silently.
            for (ChatMessage message : MessageSelection.selectedMessages) {
                if (message.mimeType == MimeType.Text) {
                    builder.append(message.body);
                    builder.append("\n");
                    continue;
                }
                File file = new File(message.filePath);
                if (file.exists()) {
                    // Above API 23, files are exposed through a FileProvider whose authority is
                    // the package name plus .provider, which must match the app's declared
                    // provider. API 23 and below use a plain file Uri.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        StringBuilder authorityBuilder = new StringBuilder();
                        String authority = TextHelper.appendPackageName(AppContextHolder.getInstance().context, authorityBuilder, ".provider");
                        uri = androidx.core.content.FileProvider.getUriForFile(AppContextHolder.getInstance().context, authority, file);
                        uris.add(uri);
                        continue;
                    }
                    uris.add(Uri.fromFile(file));
                }
            }
            Intent intent = new Intent();
            if (uris.size() > 0) {
                intent = new Intent("android.intent.action.SEND_MULTIPLE");
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                intent.setType("*/*");
            } else {
                intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
            }
            // The joined text is attached in both cases, even when it is empty.
            intent.putExtra("android.intent.extra.TEXT", builder.toString());
            // Above API 23 the intent starts directly, with read permission granted on its Uris.
            // On API 23 and below it goes through a chooser titled share_via.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                intent.putExtra("output", uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            } else {
                activity.startActivity(Intent.createChooser(intent, ChatMessageUtils.getResourceString(R.string.share_via)));
            }
            MessageSelection.clearSelection();
        } else if (id == R.id.ivCopy) {
            Refreshable selectionListener = MessageSelection.selectionListener;
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
            StringBuilder builder = new StringBuilder();
            for (ChatMessage message : MessageSelection.selectedMessages) {
                MimeType mimeType = message.mimeType;
                // Copying stops at the first message that is neither text nor link, but the text
                // gathered before it is still copied. Selecting a text, then an image, then
                // another text copies only the first text.
                if (mimeType != MimeType.Text && mimeType != MimeType.Link) {
                    AppLogger.show(ChatMessageUtils.getResourceString(R.string.cannotBeCopied));
                    break;
                }
                if (message.body.startsWith("_SMS_INFO_{{")) {
                    // Keep only the text part of an SMS info message
                    String body = message.body;
                    // The body is cut at the first }:::{ marker, and then the marker and every }}
                    // are removed. For example, _SMS_INFO_{{x}:::{hello}} becomes hello.
                    builder.append(body.substring(body.indexOf("}:::{")).replace("}:::{", "").replace("}}", ""));
                } else {
                    builder.append(message.body);
                }
                builder.append("\n");
            }
            // Output of only whitespace counts as nothing to copy. When the clipboard service is
            // unavailable, the method returns with no message and keeps the selection.
            if (builder.toString().trim().length() > 0) {
                ClipData data = ClipData.newPlainText("ChatWindowClipData", builder.toString());
                if (clipboard != null && data != null) {
                    clipboard.setPrimaryClip(data);
                    AppLogger.show(ChatMessageUtils.getResourceString(R.string.text_copied_to_clipboard));
                    MessageSelection.clearSelection();
                }
                return;
            }
            AppLogger.show(ChatMessageUtils.getResourceString(R.string.nothingToCopy));
            return;
        } else if (id == R.id.ivMessageInfo) {
            if (MessageSelection.getSelectedCount() == 0) {
                AppLogger.show(activity.getString(R.string.pleaseSelectAtLeastOneMessageToSeeInfo));
                return;
            }
            // Only the first selected message is inspected, even when several are selected.
            ChatMessage message = MessageSelection.selectedMessages.get(0);
            if (message != null) {
                // Status 1 reports that info is unavailable, and status 0 opens the details
                // screen. Any other status does nothing and leaves the selection in place.
                switch (message.status) {
                    case 1:
                        AppLogger.show(activity.getString(R.string.infoNotAvailableForReceivedMessage));
                        MessageSelection.clearSelection();
                        break;
                    case 0:
                        String messageCallId = message.callId;
                        String groupId = activity.groupId;

                        Intent intent = new Intent(activity, MessageStatusDetailsActivity.class);
                        intent.putExtra("KEY_CALL_ID", messageCallId);
                        // The group id is added only for group chats, so for a one-to-one chat the
                        // details screen receives just the call id.
                        if (activity.isGroupChat) {
                            intent.putExtra("KEY_GROUP_ID", groupId);
                        }
                        Log.i("abcddddd", "called");

                        activity.startActivity(intent);
                        MessageSelection.clearSelection();
                        break;
                }
            }
            return;
        } else if (id == R.id.ivEdit) {
            // The first selected message is taken for editing. Only text messages enter edit mode;
            // any other type resets editingMessage to null and changes nothing else.
            activity.editingMessage = MessageSelection.selectedMessages.get(0);
            if (activity.editingMessage.mimeType == MimeType.Text) {
                String text = activity.editingMessage.body;
                // With scheduling enabled, the schedule row is hidden. A message with a positive
                // timestamp also shows the schedule bar, filled with its date as dd/MM/yyyy and
                // its time in 12-hour form with AM/PM. The recurring box is ticked for any nonzero
                // recurring value.
                if (AppConfig.scheduleEnabled){
                    activity.scheduleRow.setVisibility(View.GONE);
                    if (activity.editingMessage.timestamp > 0){
                        activity.scheduleBar.setVisibility(View.VISIBLE);
                        Date date = new Date(activity.editingMessage.timestamp);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                        activity.dateText.setText(dateFormat.format(date));
                        activity.timeText.setText(timeFormat.format(date));
                        activity.recurringCheckBox.setChecked(activity.editingMessage.recurring != 0);
                    }
                }
                activity.editBar.setVisibility(View.VISIBLE);
                activity.messageInput.setText(text);
                if (!TextUtils.isEmpty(text)) {
                    // This places the cursor before the last character, not after it; for hello
                    // the selection index is 4.
                    activity.messageInput.setSelection(text.length() - 1);
                }
                // selectionLocked stays true on return, even though the selection itself is
                // emptied.
                MessageSelection.selectionLocked = true;
                MessageSelection.clearSelection();
            } else {
                activity.editingMessage = null;
            }
        }
    }
}
