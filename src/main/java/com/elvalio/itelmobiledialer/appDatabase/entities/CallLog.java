package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One call in the log. callLogType is 0 outgoing, 1 incoming, 2 missed, 3 through; callType tells
 * the kind of call. A deleted row stays with isDeleted set until the table is cleared.
 */
@Entity(tableName = "log")
public class CallLog {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id") public int _id;
    @NonNull
    @ColumnInfo(name = "callId") public String callId = "";
    @NonNull
    @ColumnInfo(name = "number") public String number = "";
    @ColumnInfo(name = "type") public int callLogType;
    @ColumnInfo(name = "call_type") public int callType;
    @ColumnInfo(name = "call_rate") public double callRate;
    @ColumnInfo(name = "is_video_call") public boolean isVideoCall;
    @ColumnInfo(name = "date") public Date date;
    @ColumnInfo(name = "duration") public int duration;
    @ColumnInfo(name = "processed_number") public String processedNumber;
    @ColumnInfo(name = "record_file_path") public String recorderFilePath;
    @ColumnInfo(name = "groupid") public String groupId;
    @ColumnInfo(name = "is_deleted", defaultValue = "0") public int isDeleted;
    @ColumnInfo(name = "displayname", defaultValue = "''") public String displayName = "";
}
