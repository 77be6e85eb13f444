/*
 * Runnable that KeyResolveActivityCallback queues once a group's keys have been fetched. It first
 * stores the public key, seed and private key on the group through GroupRepo, then forwards the
 * selection to that group encrypted.
 */
package app.chat.forward;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;

import app.group.info.GroupInfo;
import chat.messageops.MessageSelection;

public final class GroupKeyUpdateActivityTask implements Runnable {

    public final ForwardItem message;
    public final GroupInfo keys;

    public GroupKeyUpdateActivityTask(ForwardItem message, GroupInfo keys) {
        this.message = message;
        this.keys = keys;
    }

    @Override
    public final void run() {
        GroupRepo.get().updateE2EPublicKeySeedAndPrivateKeyForGroup(message.groupId, keys.buddyPublicKey, keys.buddySeed, keys.groupPrivateKey);
        MessageSelection.forwardSelected(message.groupId, true, true);
    }
}
