package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One call rate: country, operator and the rate as the server sends it.
 */
@Entity(tableName = "rate_table")
public class Rate {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id") public int _id;
    @ColumnInfo(name = "country") public String country;
    @ColumnInfo(name = "operator") public String operator;
    @ColumnInfo(name = "call_rate") public String callRate;
}
