/*
 * Room entity storing one delivery and seen status row per number. Because number alone is the
 * primary key, a second row with the same number conflicts with the first. Rows come either from
 * the no-argument constructor, which Room uses and which keeps the field defaults, or from the
 * fluent Builder, whose build call copies all five values.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

@Entity(primaryKeys = {"number"}, indices = {@Index("_id")})
public class MessageStatus {
    public MessageStatus(){}

    // Every field is taken from the builder as is, so the field initializers do not apply here and
    // unset builder times stay 0.
    private MessageStatus(Builder builder) {
        this._id = builder._id;
        this.callerId = builder.callerId;
        this.number = builder.number;
        this.deliveryTime = builder.deliveryTime;
        this.seenTime = builder.seenTime;
    }

    @ColumnInfo(name = "_id") public int _id;
    @NonNull
    @ColumnInfo(name = "caller_id", defaultValue = "defaultCallerId") public String callerId = "defaultCallerId";
    @NonNull
    @ColumnInfo(name = "number", defaultValue = "") public String number  = "";
    @ColumnInfo(name = "delivery_time", defaultValue = "0") public long deliveryTime  = 0;
    @ColumnInfo(name = "seen_time", defaultValue = "0") public long seenTime  = 0;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int _id;
        private String callerId;
        private String number;
        private long deliveryTime;
        private long seenTime;

        public Builder() {
        }

        public Builder _id(int _id) {
            this._id = _id;
            return this;
        }

        public Builder callerId(String callerId) {
            this.callerId = callerId;
            return this;
        }

        public Builder number(String number) {
            this.number = number;
            return this;
        }

        public Builder deliveryTime(long deliveryTime) {
            this.deliveryTime = deliveryTime;
            return this;
        }

        public Builder seenTime(long seenTime) {
            this.seenTime = seenTime;
            return this;
        }

        public MessageStatus build() {
            return new MessageStatus(this);
        }
    }
}
