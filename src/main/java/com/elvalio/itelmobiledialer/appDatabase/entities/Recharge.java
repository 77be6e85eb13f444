/*
 * Room row for one recharge the user made: amount and currency as text, transaction id, payment
 * method, a numeric status and a refund note.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recharge made by the user and its status.
 */
@Entity(tableName = "recharge_table")
public class Recharge {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id") public int _id;
    @ColumnInfo(name = "amount") public String amount;
    @ColumnInfo(name = "currency_code") public String currencyCode;
    @ColumnInfo(name = "transaction_id") public String transactionId;
    @ColumnInfo(name = "payment_method") public String paymentMethod;
    @ColumnInfo(name = "status") public int status;
    @ColumnInfo(name = "refund_text") public String refundText = "";

    /**
     * Leaves _id at 0 so Room assigns it on insert, and leaves refundText as "".
     */
    public Recharge(String amount, String currencyCode, String transactionId, String paymentMethod, int status) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.transactionId = transactionId;
        this.paymentMethod = paymentMethod;
        this.status = status;
    }
}
