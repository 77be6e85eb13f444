package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One burn entry per number: when a burning chat was entered and how long its messages live.
 */
@Entity(tableName = "burn_message_info", primaryKeys = {"number"})
public class BurnMessageInfo {
    @ColumnInfo(name = "callerid") public String callerId;
    @NonNull
    @ColumnInfo(name = "number") public String number = "";
    @ColumnInfo(name = "entry_type") public int entryType;
    @ColumnInfo(name = "burn_entry_time") public long burnEntryTime;
    @ColumnInfo(name = "burn_time") public int burnTime;
    @ColumnInfo(name = "burn_timer_index") public int burnTimeIndex;
    @ColumnInfo(name = "messagetype") public int messageType;
}
