/*
 * Declares the SQL for reads and targeted writes on group_table. Each method's query text,
 * placeholder names and return type decide how a row is mapped, and the implementing class binds
 * the same queries by position. Single-row lookups match on groupid with LIMIT 1. The LiveData
 * variants re-run whenever the table changes. The UPDATE methods each touch only the columns they
 * name, instead of rewriting a whole Group.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.Group;

import e2e.signal.StringTriple;

import java.util.List;

/**
 * Chat groups with their members, membership and end-to-end keys.
 */
@Dao
public interface GroupDao extends BaseDao<Group> {

    @Query("SELECT * FROM group_table WHERE groupid = :groupId LIMIT 1")
    Group getGroupById(String groupId);

    @Query("SELECT * FROM group_table WHERE groupid = :groupId LIMIT 1")
    LiveData<Group> getGroupLiveData(String groupId);

    @Query("SELECT * FROM group_table")
    LiveData<List<Group>> getAllGroupLive();

    @Query("SELECT * FROM group_table")
    List<Group> getAll();

    /**
     * Returns the member column as stored, an int rather than the boolean form that the Group
     * entity field uses.
     */
    @Query("SELECT member FROM group_table WHERE groupid = :groupId LIMIT 1")
    int checkIfMember(String groupId);

    @Query("SELECT creator FROM group_table WHERE groupid = :groupId LIMIT 1")
    int checkIfCreator(String groupId);

    /**
     * Counts matching rows rather than fetching one, so no LIMIT is needed; COUNT(*) yields a
     * single value that is returned as a boolean.
     */
    @Query("SELECT COUNT(*) FROM group_table WHERE groupid = :groupId")
    boolean checkForGroup(String groupId);

    @Query("SELECT groupname FROM group_table WHERE groupid = :groupId LIMIT 1")
    String getGroupName(String groupId);

    @Query("SELECT number FROM group_table WHERE groupid = :groupId LIMIT 1")
    String getGroupMembers(String groupId);

    @Query("SELECT is_encrypted_group FROM group_table WHERE groupid = :groupId LIMIT 1")
    int getGroupE2EValue(String groupId);

    /**
     * The AS aliases must match the field names of StringTriple, because the result is filled by
     * column name; renaming either side breaks the mapping.
     */
    @Query("SELECT buddy_public_key AS first, buddy_seed AS second, group_private_key AS third FROM group_table WHERE groupid = :groupId LIMIT 1")
    StringTriple getE2EPublicKeySeedAndPrivateKeyHolderForGroup(String groupId);

    @Query("UPDATE group_table SET buddy_public_key = :publicKey, buddy_seed = :seed, group_private_key = :privateKey WHERE groupid = :groupId")
    void updateE2EPublicKeySeedAndPrivateKeyForGroup(String groupId, String publicKey, String seed, String privateKey);

    @Query("UPDATE group_table SET member = :member WHERE groupid = :groupId")
    void changeGroupMemberShipStatus(String groupId, int member);

    @Query("UPDATE group_table SET number = :members WHERE groupid = :groupId")
    void updateGroupMembers(String groupId, String members);

    @Query("UPDATE group_table SET groupname = :groupName WHERE groupid = :groupId")
    void updateGroupName(String groupId, String groupName);

    @Query("SELECT number FROM group_table")
    List<String> getAllGroupMemberNumber();

    @Query("SELECT DISTINCT groupid FROM group_table")
    List<String> allUniqueGroupIds();
}
