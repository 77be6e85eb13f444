package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Date;

/**
 * A pending location request from a number, kept until its expiry time.
 */
@Entity(tableName = "location_request_table", primaryKeys = {"number"})
public class LocationRequest {
    @ColumnInfo(name = "_id") public int _id;
    @NonNull
    @ColumnInfo(name = "number") public String number = "";
    @ColumnInfo(name = "location_request_expire_time") public Date locationRequestExpireTime;
}
