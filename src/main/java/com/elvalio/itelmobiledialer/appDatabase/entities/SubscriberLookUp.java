/*
 * Room entity pairing a number with a lookUpKey. The two together form the primary key, so one
 * number can map to several keys but each pair is stored once. Instances come from Room through
 * the no-argument constructor or from newBuilder, since the Builder constructor is private.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

@Entity(primaryKeys = {"number", "lookUpKey"}, indices = {@Index("_id")})
public class SubscriberLookUp {
    public SubscriberLookUp(){}

    private SubscriberLookUp(Builder builder) {
        // both key columns are non-null, so unset builder values fall back to ""
        number = builder.number != null ? builder.number : "";
        lookUpKey = builder.lookUpKey != null ? builder.lookUpKey : "";
    }

    // _id is indexed but is neither part of the key nor set by the builder, so built rows carry 0.
    @ColumnInfo(name = "_id")
    public int _id;
    @NonNull
    @ColumnInfo(name = "number", defaultValue = "") public String number = "";
    @NonNull
    @ColumnInfo(name = "lookUpKey", defaultValue = "") public String lookUpKey;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String number;
        private String lookUpKey;

        private Builder() {
        }

        public Builder number(String number) {
            this.number = number;
            return this;
        }

        public Builder lookUpKey(String lookUpKey) {
            this.lookUpKey = lookUpKey;
            return this;
        }

        public SubscriberLookUp build() {
            return new SubscriberLookUp(this);
        }
    }
}
