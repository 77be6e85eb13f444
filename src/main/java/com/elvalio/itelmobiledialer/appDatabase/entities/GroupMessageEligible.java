package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * How many members of a group a message (by its call id) was meant for.
 */
@Entity(tableName = "group_message_eligible_table")
public class GroupMessageEligible {
    @PrimaryKey
    @ColumnInfo(name = "_id") public int _id;
    @ColumnInfo(name = "callerid") public String callId;
    @ColumnInfo(name = "groupid") public String groupId;
    @ColumnInfo(name = "eligibleCount") public int eligibleCount;
}
