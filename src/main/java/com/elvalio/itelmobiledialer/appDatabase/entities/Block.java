/*
 * Room row for one blocked number; number is the table's key, so each number is stored at most
 * once.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A blocked number.
 */
@Entity(tableName = "block", primaryKeys = {"number"})
public class Block {
    @ColumnInfo(name = "_id") public int _id;
    @NonNull
    @ColumnInfo(name = "number") public String number = "";
}
