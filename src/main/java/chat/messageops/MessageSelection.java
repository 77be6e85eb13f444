/*
 * Keeps the set of chat messages the user has picked and acts on it: queries over the selected
 * messages' types and flags, a confirm dialog that deletes them in the background, forwarding to
 * another chat, and resending text ones as SMS via a broadcast intent. Every method reads or
 * changes the same static list, so all callers share one selection, and deleting and SMS sending
 * both end by clearing it.
 */
package chat.messageops;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.broadcast.BroadcastSender;
import app.chat.media.AppUtils;
import app.chat.media.ChatMessageParser;
import app.chat.sendtasks.MessageSender2;
import chat.callbacks.Refreshable;
import app.chat.ChatMessage;
import app.chat.message.util.ChatMessageUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Selection state for the chat message list, held in static fields shared app-wide.
 * selectionListener is the open chat screen, or null once it is closed; toggleSelection and
 * clearSelection then refresh nothing.
 */
public class MessageSelection {
    /**
     * While true, toggleSelection ignores taps; clearSelection still empties the list.
     */
    public static boolean selectionLocked = false;
    public static boolean selectionActive = false;
    /**
     * Tracks whether selectedMessages is non-empty, but only toggleSelection and clearSelection
     * update it.
     */
    public static boolean hasSelection;
    /**
     * Kept in the order items were picked; adding only through toggleSelection keeps each message
     * in it at most once.
     */
    public static ArrayList<ChatMessage> selectedMessages = new ArrayList();
    public static Refreshable selectionListener;

    /**
     * Adds the item if absent and removes it if present; contains and remove use ChatMessage
     * equality. Does nothing while selectionLocked is set.
     */
    public static void toggleSelection(ChatMessage item) {
        if (selectionLocked)
            return;
        if (selectedMessages.contains(item))
            selectedMessages.remove(item);
        else
            selectedMessages.add(item);

        // Recomputed after every change, so removing the last item sets it back to false.
        hasSelection = selectedMessages.size() > 0;
        if (selectionListener != null)
            selectionListener.refresh();
    }

    /**
     * True once any selected message is not plain Text, so a Link counts; false on an empty
     * selection.
     */
    public static boolean hasNonTextSelected(){
        for (ChatMessage ci : selectedMessages){
            if (ci.mimeType != MimeType.Text)
                return true;
        }
        return false;
    }

    /**
     * Like hasNonTextSelected but Link is also treated as text, so a selection of only Text and
     * Link messages returns false.
     */
    public static boolean hasFilesSelected(){
        for (ChatMessage ci : selectedMessages){
            if (ci.mimeType != MimeType.Text && ci.mimeType != MimeType.Link)
                return true;
        }
        return false;
    }

    public static boolean hasSmsInfoSelected(){
        for (ChatMessage ci : selectedMessages){
            // Matched by the literal prefix at the start of content, not by mime type.
            if (ci.content.startsWith("_SMS_INFO_{{"))
                return true;
        }
        return false;
    }

    public static void showDeleteDialog(Activity activity) {
        AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
        builder.setTitle(ChatMessageUtils.getResourceString(R.string.delete_message));
        builder.setMessage(ChatMessageUtils.getResourceString(R.string.aryYouSureToDeleteSelectedMessages));

        builder.setPositiveButton(ChatMessageUtils.getResourceString(R.string.yes_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The call IDs are copied into a new list first because clearSelection below
                // empties selectedMessages while the delete may still be waiting on the Executor.
                ArrayList<String> ids = new ArrayList<>(selectedMessages.size());
                for(ChatMessage s : selectedMessages){
                    ids.add(s.callId);
                }
                Executor.ex(new DeleteMessagesRunnable(ids));
                clearSelection();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(ChatMessageUtils.getResourceString(R.string.no_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling also drops the selection, so the list is left empty either way.
                clearSelection();
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * False if any selected message has the Deleted mime type; true for an empty selection.
     */
    public static boolean noDeletedSelected(){
        for (ChatMessage ci : selectedMessages){
            if (ci.mimeType == MimeType.Deleted)
                return false;
        }
        return true;
    }

    public static void clearSelection() {
        selectedMessages.clear();
        hasSelection = false;
        if (selectionListener != null)
            selectionListener.refresh();
    }

    public static int getSelectedCount() {
        return selectedMessages.size();
    }

    public static boolean validateSelection() {
        // none of the selected items fails validation
        for (ChatMessage s : selectedMessages) {
        }
        return false;
    }

    /**
     * True when any selected message has a positive burnTimerMillis; zero or negative means no
     * timer.
     */
    public static boolean hasTimedMessage(){
        for (ChatMessage s : selectedMessages){
            if (s.burnTimerMillis > 0)
                return true;
        }
        return false;
    }

    /**
     * Sends each selected message to target in turn: captioned images and every text-like message
     * go through a one-off MessageSender2 request, while other images and video, audio, document
     * and contact messages go through AppUtils.sendFile with the same flags. Any mime type not
     * named here, such as Link, takes the text path using content.
     */
    public static void forwardSelected(
            String target,
            boolean isGroup,
            boolean encrypted)
    {
        for (ChatMessage message : selectedMessages)
        {
            if (message.mimeType == MimeType.Image)
            {
                // A non-empty caption needs sendFileWithCaption so the caption travels with the
                // image; without one the plain file send is used.
                String caption = ChatMessageParser.extractFileCaption(message.content);
                if (!TextUtils.isEmpty(caption))
                {
                    String capturedPath = message.filePath;
                    // The sender's current pendingRequest is saved here and handed to
                    // restorePendingRequest once the captioned file has been sent.
                    MessageSender2.SendRequest prev = MessageSender2.getInstance().pendingRequest;
                    Group group = null;
                    if (isGroup)
                        group = GroupRepo.get().getGroupById(target);

                    MessageSender2.SendRequest request = MessageSender2.getInstance().new SendRequest();
                    // The caller's encrypted flag is carried in secure, while the request's
                    // encrypted field is set to false.
                    request.secure = encrypted;
                    request.isGroup = isGroup;
                    request.encrypted = false;
                    request.target = target;
                    request.group = group;
                    request.dispatch();
                    MessageSender2.getInstance().sendFileWithCaption(capturedPath, caption);
                    MessageSender2.getInstance().restorePendingRequest(prev);
                }
                else
                {
                    AppUtils.sendFile(
                            message.filePath,
                            target,
                            isGroup,
                            encrypted
                    );
                }
                continue;
            }

            if (message.mimeType == MimeType.Video
                || message.mimeType == MimeType.Audio)
            {
                AppUtils.sendFile(
                        message.filePath,
                        target,
                        isGroup,
                        encrypted
                );
                continue;
            }

            if (message.mimeType == MimeType.Document
                || message.mimeType == MimeType.Contact)
            {
                AppUtils.sendFile(
                        message.filePath,
                        target,
                        isGroup,
                        encrypted
                );
                continue;
            }

            String capturedText = message.content;

            // The limit counts UTF-16 chars, not bytes: a 10,001-character text shows a toast and
            // is skipped while the rest of the selection is still forwarded.
            if (capturedText.length() > 10000)
            {
                AppLogger.showToast(ChatMessageUtils.getResourceString(R.string.text_length_is_too_big));
                continue;
            }

            // Same save, dispatch, send and restore sequence as the captioned image case, ending
            // with sendText instead.
            MessageSender2.SendRequest prev = MessageSender2.getInstance().pendingRequest;
            Group group = null;
            if (isGroup)
                group = GroupRepo.get().getGroupById(target);

            MessageSender2.SendRequest request = MessageSender2.getInstance().new SendRequest();
            request.secure = encrypted;
            request.isGroup = isGroup;
            request.encrypted = false;
            request.target = target;
            request.group = group;
            request.dispatch();
            MessageSender2.getInstance().sendText(capturedText);
            MessageSender2.getInstance().restorePendingRequest(prev);
        }
    }

    /**
     * Broadcasts one intent per selected Text message, carrying the text under compose, and skips
     * other types silently; a non-group send also carries target as a one-element to1 array.
     */
    public static void sendSelectedAsSms(
            String target,
            boolean isGroup
    )
    {
        for (ChatMessage message: selectedMessages)
        {
            if (message.mimeType != MimeType.Text)
                continue;
            String capturedText = message.content;

            Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");

            if (isGroup)
            {
                intent.putExtra("sendsmsfromgroup", true);

                // The 1000 limit is on UTF-8 bytes, so 400 characters needing 3 bytes each (1200
                // bytes) are refused while 400 ASCII characters pass.
                if (capturedText.getBytes(StandardCharsets.UTF_8).length <= 1000)
                    intent.putExtra("compose", capturedText);
                else
                {
                    AppLogger.showToast(ChatMessageUtils.getResourceString(R.string.text_length_is_too_big));
                    continue;
                }

                if (!isGroup)
                    intent.putExtra("to1", new String[]{target});

                BroadcastSender.send(intent);
            }
            else
            {
                intent.putExtra("sendsms", true);

                if (capturedText.getBytes(StandardCharsets.UTF_8).length <= 1000)
                    intent.putExtra("compose", capturedText);
                else
                {
                    AppLogger.showToast(ChatMessageUtils.getResourceString(R.string.text_length_is_too_big));
                    continue;
                }

                // In this branch the recipient extra is target.
                if (!isGroup)
                    intent.putExtra("to1", new String[]{target});

                BroadcastSender.send(intent);
            }
        }

        // Runs after the loop even if every message was skipped or too long, so the selection is
        // always emptied.
        clearSelection();
    }

    /**
     * True only when every selected message has isImportantMessage set; once flag turns false it
     * stays false, and an empty selection returns true.
     */
    public static boolean allSelectedMarked(){
        boolean flag = true;
        for (ChatMessage item : selectedMessages){
            if (!flag || !item.isImportantMessage){
                flag = false;
            }
        }
        return flag;
    }
}
