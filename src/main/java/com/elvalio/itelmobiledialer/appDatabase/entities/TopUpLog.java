/*
 * Room row for one top-up sent to a number: server id, amount as text, numeric status and date.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One top-up sent to a number and its status as the server last reported it.
 */
@Entity(tableName = "topuplog")
public class TopUpLog {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id") public int _id;
    @ColumnInfo(name = "topupid") public int topUpId;
    @ColumnInfo(name = "number") public String number;
    @ColumnInfo(name = "amount") public String amount;
    @ColumnInfo(name = "status") public int status;
    @ColumnInfo(name = "date") public Date date;

    /**
     * Leaves _id at 0 so Room assigns it on insert.
     */
    public TopUpLog(int topUpId, String number, String amount, int status, Date date) {
        this.topUpId = topUpId;
        this.number = number;
        this.amount = amount;
        this.status = status;
        this.date = date;
    }
}
