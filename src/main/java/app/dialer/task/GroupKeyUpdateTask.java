/*
 * Stores the public key, seed and private key from a group info reply against one group ID through
 * the group repository. A null key throws NullPointerException before any write.
 */
package app.dialer.task;

import app.group.info.GroupInfo;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;

import java.util.Objects;

public final class GroupKeyUpdateTask implements Runnable {
    public final String groupId;
    public final GroupInfo key;

    public GroupKeyUpdateTask(String groupId, GroupInfo key) {
        this.groupId = groupId;
        this.key = key;
    }

    @Override
    public final void run() {
        GroupRepo repo = GroupRepo.get();
        Objects.requireNonNull(key);
        repo.updateE2EPublicKeySeedAndPrivateKeyForGroup(groupId, key.buddyPublicKey, key.buddySeed, key.groupPrivateKey);
    }
}
