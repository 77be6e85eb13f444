package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Date;

/**
 * A message or SMS to send again: retryTime is the delay in seconds, exactRetryTime the moment it
 * falls due, retryCount how often it was tried; type 1 marks a group destination.
 */
@Entity(tableName = "retry", primaryKeys = {"callerid"})
public class RetryEntry {
    @NonNull
    @ColumnInfo(name = "callerid") public String callerId = "";
    @ColumnInfo(name = "number") public String number;
    @ColumnInfo(name = "exact_retry_time") public Date exactRetryTime;
    @ColumnInfo(name = "retry_time") public int retryTime;
    @ColumnInfo(name = "retry_count") public int retryCount;
    @ColumnInfo(name = "type") public int type;
    @ColumnInfo(name = "id") public String id;
}
