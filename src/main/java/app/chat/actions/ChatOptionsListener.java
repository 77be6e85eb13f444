/*
 * Runs the action of the tapped option by comparing the tapped position with each stored option
 * position in a fixed order, so the first equal one wins. Calls, the contact screens and the new
 * chat start at once. Hiding, unhiding and deleting run on the Executor background thread, and
 * deleting waits for a second confirm dialog. The options dialog is dismissed after whichever
 * branch ran, or when none did.
 */
package app.chat.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.HiddenChatMemberRepo;

import app.blocklist.BlockContactController;
import app.chat.FileOpener;
import app.chat.media.AppUtils;
import app.contact.details.MuteManager;

/**
 * Runs the option tapped in a chat row's options dialog. ChatOptionsDialogTask passes the list
 * position of each option, or -1 for an option that is not shown.
 */
public final class ChatOptionsListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the context for every dialog, call and activity start, the chat type for the
     * secret-chat intent, and the row refresh after a mute toggle.
     */
    public final ChatListAdapter chatHost;
    public final int callIndex;
    public final ChatListItem chatListItem;
    public final int shortcutIndex;
    public final int deleteIndex;
    public final int blockIndex;
    public final int muteIndex;
    /**
     * Adapter position of the row this dialog belongs to; only the mute branch uses it, to redraw
     * that row.
     */
    public final int itemPosition;
    public final int secretChatIndex;
    public final int addContactIndex;
    public final int callInfoIndex;
    public final int videoCallIndex;
    public final int hideIndex;
    public final int unhideIndex;

    public ChatOptionsListener(ChatListAdapter chatHost, int callIndex, ChatListItem chatListItem, int shortcutIndex,
                               int deleteIndex, int blockIndex, int muteIndex, int itemPosition, int secretChatIndex,
                               int addContactIndex, int callInfoIndex, int videoCallIndex, int hideIndex, int unhideIndex) {
        this.chatHost = chatHost;
        this.callIndex = callIndex;
        this.chatListItem = chatListItem;
        this.shortcutIndex = shortcutIndex;
        this.deleteIndex = deleteIndex;
        this.blockIndex = blockIndex;
        this.muteIndex = muteIndex;
        this.itemPosition = itemPosition;
        this.secretChatIndex = secretChatIndex;
        this.addContactIndex = addContactIndex;
        this.callInfoIndex = callInfoIndex;
        this.videoCallIndex = videoCallIndex;
        this.hideIndex = hideIndex;
        this.unhideIndex = unhideIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Copied to final locals so the background Runnables and the delete listener can capture
        // them; id is a number for a single chat and a group id for a group chat.
        final ChatListItem item = chatListItem;
        final String id = item.numberOrGroupId;
        if (which == callIndex) {
            // The video branch below differs only in this first boolean.
            FileOpener.makeCall(chatHost.context, id, false, false, false, false);
        } else if (which == videoCallIndex) {
            FileOpener.makeCall(chatHost.context, id, true, false, false, false);
        } else if (which == hideIndex) {
            // The chat list query leaves out hidden chats, so the row goes once the row is stored.
            Executor.ex(new Runnable() {
                @Override
                public void run() {
                    // Groups and numbers are stored through separate repository methods, so
                    // isGroup must match the kind of id.
                    if (item.isGroup) {
                        HiddenChatMemberRepo.get().hideGroupChat(id);
                    } else {
                        HiddenChatMemberRepo.get().hideNumberChat(id);
                    }
                }
            });
        } else if (which == unhideIndex) {
            Executor.ex(new Runnable() {
                @Override
                public void run() {
                    if (item.isGroup) {
                        HiddenChatMemberRepo.get().removeThisGroupFromHiddenChat(id);
                    } else {
                        HiddenChatMemberRepo.get().removeThisNumberFromHiddenChat(id);
                    }
                }
            });
        } else if (which == shortcutIndex) {
            // The shortcut is made only when the user confirms with Add; Cancel just closes the
            // confirm dialog.
            AppUtils.createDialogBuilder(chatHost.context)
                    .setMessage("Add a shortcut of this chat to the home screen?")
                    .setPositiveButton("Add", new ShortcutClickListener(chatHost, item))
                    .setNegativeButton("Cancel", DismissDialogListener.INSTANCE)
                    .show();
        } else if (which == deleteIndex) {
            AppUtils.createDialogBuilder(chatHost.context)
                    .setMessage("Delete all messages of this chat?")
                    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int button) {
                            // Group chats and single chats clear their messages with different
                            // tasks; the confirm dialog closes once the task is queued, before it
                            // finishes.
                            Executor.ex(item.isGroup ? new DeleteGroupMessagesTask(item) : new DeleteMessageTask(item));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", DismissDialogListener.INSTANCE)
                    .show();
        } else if (which == blockIndex) {
            // The cast requires chatHost.context to be an Activity, here and in the mute branch;
            // any other context throws ClassCastException.
            BlockContactController.instance.blockContact((Activity) chatHost.context, id);
        } else if (which == muteIndex) {
            MuteManager.getInstance().toggleMute((Activity) chatHost.context, id);
            // forceUpdate makes the row rebind even if its data look unchanged, so the new mute
            // state shows after notifyItemChanged.
            item.forceUpdate = true;
            chatHost.notifyItemChanged(itemPosition);
        } else if (which == secretChatIndex) {
            // A secret chat and a regular chat with the same number are separate threads.
            chatHost.context.startActivity(ChatListAdapter.createChatIntent(chatHost.context, id, "",
                    chatHost.chatType, false, !item.encrypted, null));
        } else if (which == addContactIndex) {
            // Opens the system new-contact editor with the id filled in as the phone number;
            // nothing is stored until the user saves there.
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, id);
            chatHost.context.startActivity(intent);
        } else if (which == callInfoIndex) {
            FileOpener.openContact(chatHost.context, id);
        }
        // Runs after every branch, so the options dialog closes even when a confirm dialog has
        // just been shown over it.
        dialogInterface.dismiss();
    }
}
