package com.elvalio.itelmobiledialer.appDatabase.repo;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.dao.GroupDao;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;

import e2e.signal.StringTriple;
import h.c0.e.contacts.UserSession;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Chat groups. Runs on the calling thread, so callers use it from Executor.
 */
public class GroupRepo {
    private static final GroupRepo ourInstance = new GroupRepo();

    public static GroupRepo get() {
        return ourInstance;
    }

    private GroupRepo() {
    }

    private static GroupDao dao() {
        return AppDatabase.get().groupDao();
    }

    /**
     * Stores a group the user is a member of. members are the member numbers joined by ";", stored
     * with the creator's (a group another user made lists its members without the creator) and
     * without the user's own (GroupMemberCountTask and the group model add the user while a member),
     * groupType the group type as text, encrypted 1 for an end-to-end encrypted group. A group
     * already stored keeps its keys. callId names the message that announced the group.
     */
    public void createGroup(String callId, String groupId, String groupName, String members, String creatorNumber,
                            int role, String groupType, int encrypted) {
        Group group = Group.newBuilder()
                .groupId(groupId)
                .groupName(groupName)
                .number(members != null ? TextUtils.join(";", Stream.concat(Arrays.stream(members.split(";")), Stream.of(creatorNumber))
                        .filter(number -> !TextUtils.isEmpty(number) && !number.equals(UserSession.getUserNumber())).distinct().toArray()) : "")
                .creatorNumber(creatorNumber != null ? creatorNumber : "")
                .isCreator(role == 1 || (!TextUtils.isEmpty(creatorNumber) && creatorNumber.equals(UserSession.getUserNumber())))
                .isMember(true)
                .groupType(parseType(groupType))
                .isEncryptedGroup(encrypted == 1)
                .build();
        Group stored = dao().getGroupById(groupId);
        if (stored != null) {
            group.buddyPublicKey = stored.buddyPublicKey;
            group.buddySeed = stored.buddySeed;
            group.groupPrivateKey = stored.groupPrivateKey;
            if (TextUtils.isEmpty(group.number)) {
                group.number = stored.number;
            }
        }
        dao().insert(group);
    }

    public void createGroup(String callId, String groupId, String groupName, String members, String creatorNumber,
                            int role, int groupType, int encrypted) {
        createGroup(callId, groupId, groupName, members, creatorNumber, role, String.valueOf(groupType), encrypted);
    }

    private static int parseType(String groupType) {
        try {
            return Integer.parseInt(groupType);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void insert(Group group) {
        dao().insert(group);
    }

    public void insertAll(List<Group> groups) {
        dao().insertAll(groups);
    }

    public Group getGroupById(String groupId) {
        return dao().getGroupById(groupId);
    }

    public LiveData<Group> getGroupLiveData(String groupId) {
        return dao().getGroupLiveData(groupId);
    }

    public LiveData<List<Group>> getAllGroupLive() {
        return dao().getAllGroupLive();
    }

    public List<Group> getAll() {
        return dao().getAll();
    }

    /**
     * 1 while the user is a member, else 0.
     */
    public int checkIfMember(String groupId) {
        return dao().checkIfMember(groupId);
    }

    public int checkIfCreator(String groupId) {
        return dao().checkIfCreator(groupId);
    }

    public boolean hasLeftGroup(String groupId) {
        return dao().checkIfMember(groupId) == 0;
    }

    public boolean checkForGroup(String groupId) {
        return dao().checkForGroup(groupId);
    }

    public String getGroupName(String groupId) {
        return dao().getGroupName(groupId);
    }

    /**
     * The member numbers; empty when the group is unknown.
     */
    public String[] getGroupNumbers(String groupId) {
        String members = dao().getGroupMembers(groupId);
        if (TextUtils.isEmpty(members)) {
            return new String[0];
        }
        return members.split(";");
    }

    public List<String> getAllGroupMemberNumber() {
        return dao().getAllGroupMemberNumber();
    }

    public List<String> allUniqueGroupIds() {
        return dao().allUniqueGroupIds();
    }

    public int getGroupE2EValue(String groupId) {
        return dao().getGroupE2EValue(groupId);
    }

    public void changeGroupMemberShipStatus(String groupId, int member) {
        dao().changeGroupMemberShipStatus(groupId, member);
    }

    public void updateGroupMembers(String groupId, String members) {
        dao().updateGroupMembers(groupId, members);
    }

    public void updateGroupName(String groupId, String groupName) {
        dao().updateGroupName(groupId, groupName);
    }

    public void updateE2EPublicKeySeedAndPrivateKeyForGroup(String groupId, String publicKey, String seed, String privateKey) {
        dao().updateE2EPublicKeySeedAndPrivateKeyForGroup(groupId, publicKey, seed, privateKey);
    }

    /**
     * The group's public key in first, seed in second and private key in third.
     */
    public StringTriple getE2EPublicKeySeedAndPrivateKeyHolderForGroup(String groupId) {
        return dao().getE2EPublicKeySeedAndPrivateKeyHolderForGroup(groupId);
    }

    public boolean isE2EPublicKeySeedAndPrivateKeyAvailableForGroup(String groupId) {
        StringTriple keys = dao().getE2EPublicKeySeedAndPrivateKeyHolderForGroup(groupId);
        return keys != null && !TextUtils.isEmpty(keys.first) && !TextUtils.isEmpty(keys.second)
                && !TextUtils.isEmpty(keys.third);
    }
}
