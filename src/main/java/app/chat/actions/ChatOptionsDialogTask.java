/*
 * Builds the long-press options dialog for one chat row. It appends an icon and label for each
 * option the feature flags and the chat allow, and records the row each option lands on. It then
 * shows the list with a click listener that receives every index. Options are added in a fixed
 * order, and -1 marks an option left out; group chats never get call, video call, block, secret
 * chat, add contact or call info.
 */
package app.chat.actions;

import androidx.appcompat.app.AlertDialog;

import app.util.text.TextHelper;
import app.chat.message.util.ChatMessageUtils;
import app.chat.message.util.FeatureFlags;
import h.c0.e.contacts.DialerPreferences;
import app.imagelist.ImageListAdapter;
import app.imagelist.ImageListItem;
import app.chat.media.AppUtils;

import com.kloudtalk.app.R;

import java.util.ArrayList;

public final class ChatOptionsDialogTask implements Runnable {
    public final /* synthetic */ ChatListAdapter f$0;
    public final /* synthetic */ ChatListItem f$1;
    /**
     * Rows are appended to this list, so the recorded indexes only match the dialog when it
     * arrives empty.
     */
    public final /* synthetic */ ArrayList f$2;
    public final /* synthetic */ boolean f$3;
    public final /* synthetic */ boolean f$4;
    public final /* synthetic */ AlertDialog.Builder f$5;
    public final /* synthetic */ int f$6;

    public /* synthetic */ ChatOptionsDialogTask(ChatListAdapter chatHost, ChatListItem chatListItem, ArrayList arrayList, boolean isHidden, boolean isSavedContact, AlertDialog.Builder builder, int itemPosition) {
        this.f$0 = chatHost;
        this.f$1 = chatListItem;
        this.f$2 = arrayList;
        this.f$3 = isHidden;
        this.f$4 = isSavedContact;
        this.f$5 = builder;
        this.f$6 = itemPosition;
    }

    @Override
    public final void run() {
        // Each index is the option's position in the list, or -1 when the option is not shown.
        int position;
        int callIndex;
        int unhideIndex;
        int hideIndex;
        int videoCallIndex;
        int shortcutIndex;
        int deleteIndex;
        int blockIndex;
        int muteIndex;
        int secretChatIndex;
        int addContactIndex;
        ChatListAdapter chatHost = this.f$0;
        ChatListItem chatListItem = this.f$1;
        ArrayList arrayList = this.f$2;
        boolean isHidden = this.f$3;
        boolean isSavedContact = this.f$4;
        AlertDialog.Builder builder = this.f$5;
        int itemPosition = this.f$6;
        // The call option can only come first; when shown it takes row 0 and the next free row
        // becomes 1.
        if (!FeatureFlags.flagOne || chatListItem.isGroup) {
            position = 0;
            callIndex = -1;
        } else {
            TextHelper.addRecordToList("Call", R.drawable.ic_call, arrayList);
            callIndex = 0;
            position = 1;
        }
        // Exactly one of hide and unhide is shown, so one of their two indexes is always -1.
        if (isHidden) {
            unhideIndex = position;
            hideIndex = -1;
            position = TextHelper.addRecordAndSum("Remove from hidden ", R.drawable.ic_hide_chat, arrayList, position, 1);
        } else {
            unhideIndex = -1;
            hideIndex = position;
            // The return of addRecordAndSum becomes the next free row, so each later index depends
            // on how many options came before it.
            position = TextHelper.addRecordAndSum("Hide chat", R.drawable.ic_hide_chat, arrayList, position, 1);
        }
        if (!FeatureFlags.flagTwo || chatListItem.isGroup) {
            videoCallIndex = -1;
        } else {
            videoCallIndex = position;
            position = TextHelper.addRecordAndSum("Video Call", R.drawable.ic_video_call, arrayList, position, 1);
        }
        if (FeatureFlags.flagThree) {
            shortcutIndex = position;
            position = TextHelper.addRecordAndSum("Add Chat Shortcut", R.drawable.ic_add, arrayList, position, 1);
        } else {
            shortcutIndex = -1;
        }
        if (FeatureFlags.flagFour) {
            deleteIndex = position;
            position = TextHelper.addRecordAndSum("Delete", R.drawable.ic_delete, arrayList, position, 1);
        } else {
            deleteIndex = -1;
        }
        if (!FeatureFlags.flagFive || chatListItem.isGroup) {
            blockIndex = -1;
        } else {
            // The label follows chatListItem.typing; either way one row is added and the position
            // advances by one.
            if (chatListItem.typing) {
                TextHelper.addRecordToList("Unblock", R.drawable.ic_block, arrayList);
            } else {
                TextHelper.addRecordToList("Block", R.drawable.ic_unblock, arrayList);
            }
            blockIndex = position;
            position++;
        }
        if (FeatureFlags.flagSix) {
            // Any stored value other than the -1 default, read under the chat id plus
            // RING_MUTE_STATUS, shows Unmute instead of Mute.
            if (DialerPreferences.getLong(chatListItem.numberOrGroupId + "RING_MUTE_STATUS", -1L) != -1L) {
                arrayList.add(new ImageListItem(ChatMessageUtils.getResourceString(R.string.unmute), R.drawable.ic_notifications_active));
            } else {
                arrayList.add(new ImageListItem(ChatMessageUtils.getResourceString(R.string.mute), R.drawable.ic_notifications_off));
            }
            muteIndex = position;
            position++;
        } else {
            muteIndex = -1;
        }
        // Secret chat needs flagSeven, a one-to-one chat and getE2eSupport() equal to 1; encrypted
        // chats are offered Regular Chat instead.
        if (!FeatureFlags.flagSeven || chatListItem.isGroup || AppUtils.getE2eSupport() != 1) {
            secretChatIndex = -1;
        } else {
            if (chatListItem.encrypted) {
                TextHelper.addRecordToList("Regular Chat", R.drawable.ic_lock_open, arrayList);
            } else {
                TextHelper.addRecordToList("Secret Chat", R.drawable.ic_lock, arrayList);
            }
            secretChatIndex = position;
            position++;
        }
        if (FeatureFlags.flagNine && !chatListItem.isGroup && !isSavedContact) {
            addContactIndex = position;
            position = TextHelper.addRecordAndSum("Add Contact", R.drawable.ic_add_contact, arrayList, position, 1);
        } else {
            addContactIndex = -1;
        }
        // Call info is appended last and keeps the current position as its index, or gets -1 when
        // left out. Example with every flag on, E2E support and an unsaved, unhidden contact: call
        // 0, hide 1, video 2, shortcut 3, delete 4, block 5, mute 6, secret 7, add contact 8, call
        // info 9. A group with every flag on gets hide 0, shortcut 1, delete 2, mute 3.
        if (!FeatureFlags.flagEight || chatListItem.isGroup) {
            position = -1;
        } else {
            TextHelper.addRecordToList("Call Info", R.drawable.ic_info, arrayList);
        }
        // The adapter rows and the indexes line up only because each shown option adds exactly one
        // row and moves the position once.
        builder.setAdapter(new ImageListAdapter(chatHost.context, arrayList, false), new ChatOptionsListener(chatHost, callIndex, chatListItem, shortcutIndex, deleteIndex, blockIndex, muteIndex, itemPosition, secretChatIndex, addContactIndex, position, videoCallIndex, hideIndex, unhideIndex));
        builder.create().show();
    }
}
