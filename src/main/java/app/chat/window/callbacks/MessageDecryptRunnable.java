/*
 * Decrypts the given messages with a group's end-to-end key material and writes each result back
 * through MessageRepo. It acts only for a group chat with a non-empty group id whose key material
 * GroupRepo reports as available; otherwise the list is left untouched.
 */
package app.chat.window.callbacks;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.e2eencryption.End2EndEncryption;
import e2e.signal.StringTriple;

import java.util.List;

public final class MessageDecryptRunnable implements Runnable {
    public final ChatWindowActivity activity;
    public final List messages;

    public MessageDecryptRunnable(ChatWindowActivity activity, List messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public final void run() {
        if (activity.isGroup && !TextUtils.isEmpty(activity.groupId) && GroupRepo.get().isE2EPublicKeySeedAndPrivateKeyAvailableForGroup(activity.groupId)) {
            // One key holder serves every message in the list; its second and third parts are the
            // inputs to decrypt.
            StringTriple privateKeySeedHolder = GroupRepo.get().getE2EPublicKeySeedAndPrivateKeyHolderForGroup(activity.groupId);
            for (int i = 0; i < messages.size(); i++) {
                Message msg = (Message) messages.get(i);
                // Both parts are checked per message, so with either one null the loop runs
                // through without decrypting anything.
                if (privateKeySeedHolder.third != null && privateKeySeedHolder.second != null) {
                    // getBytes() and new String both use the platform default charset.
                    byte[] encoded = msg.content.getBytes();
                    String plainText = new String(End2EndEncryption.decrypt(encoded, privateKeySeedHolder.third, privateKeySeedHolder.second));
                    // Each plaintext is stored with 1 as the last argument, keyed by msg.callerId.
                    MessageRepo.get().updateMessageContentAndDecryption(msg.callerId, plainText, 1);
                }
            }
        }
    }
}
