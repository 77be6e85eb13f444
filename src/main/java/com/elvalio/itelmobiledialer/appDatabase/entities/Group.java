/*
 * Room row for one chat group, keyed on groupid. It stores the members as one ";"-joined string of
 * numbers, gives a display name that falls back to those numbers, and converts itself into the
 * chat screens' group model. A fluent builder fills the basic columns; the key columns are not set
 * by it.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A chat group. number holds the member numbers joined by ";". groupType 4 is a broadcast list.
 * The key columns are set for an end-to-end encrypted group.
 */
@Entity(tableName = "group_table", primaryKeys = {"groupid"})
public class Group {
    // Not the primary key; groupid is, so two rows may share an _id.
    @ColumnInfo(name = "_id") public int _id;
    @NonNull
    @ColumnInfo(name = "groupid") public String groupId = "";
    @ColumnInfo(name = "groupname") public String groupName;
    // Every member number in one string, for example "111;222;333".
    @NonNull
    @ColumnInfo(name = "number") public String number = "";
    @ColumnInfo(name = "creator") public boolean isCreator;
    @ColumnInfo(name = "member") public boolean isMember;
    @NonNull
    @ColumnInfo(name = "creatorNumber") public String creatorNumber = "";
    @ColumnInfo(name = "group_type") public int groupType;
    @ColumnInfo(name = "buddy_public_key") public String buddyPublicKey;
    @ColumnInfo(name = "buddy_seed") public String buddySeed;
    @ColumnInfo(name = "group_private_key") public String groupPrivateKey;
    @ColumnInfo(name = "is_encrypted_group") public boolean isEncryptedGroup;

    /**
     * The name as shown: the stored name, or the member numbers joined by ", " while the group
     * has no name.
     */
    public String getProcessedGroupName() {
        // Both null and "" count as no name, so the member list is shown in either case.
        if (groupName != null && !groupName.isEmpty()) {
            return groupName;
        }
        // Only the separator changes: "111;222" becomes "111, 222", and a one-member group shows
        // just that number.
        return number.replace(";", ", ");
    }

    /**
     * The group as the chat screens show it (group details, call screens).
     */
    public com.elvalio.itelmobiledialer.chat.chatWindow.group.Group convertGroupModel() {
        return new com.elvalio.itelmobiledialer.chat.chatWindow.group.Group(this);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    // Wraps one Group from the start, and build returns that same instance rather than a copy, so
    // calling a setter after build still changes the returned group. buddyPublicKey, buddySeed and
    // groupPrivateKey have no setter here and stay null.
    public static final class Builder {
        private final Group group = new Group();

        private Builder() {
        }

        public Builder groupId(String groupId) {
            group.groupId = groupId;
            return this;
        }

        public Builder groupName(String groupName) {
            group.groupName = groupName;
            return this;
        }

        public Builder number(String number) {
            group.number = number;
            return this;
        }

        public Builder creatorNumber(String creatorNumber) {
            group.creatorNumber = creatorNumber;
            return this;
        }

        public Builder isCreator(boolean isCreator) {
            group.isCreator = isCreator;
            return this;
        }

        public Builder isMember(boolean isMember) {
            group.isMember = isMember;
            return this;
        }

        /**
         * 4 marks a broadcast list.
         */
        public Builder groupType(int groupType) {
            group.groupType = groupType;
            return this;
        }

        public Builder isEncryptedGroup(boolean isEncryptedGroup) {
            group.isEncryptedGroup = isEncryptedGroup;
            return this;
        }

        public Group build() {
            return group;
        }
    }
}
