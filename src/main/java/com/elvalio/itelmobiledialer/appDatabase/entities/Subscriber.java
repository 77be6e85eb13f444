/*
 * Room row for a contact who uses the app, keyed on number. It holds presence, picture hash, last
 * online time, a favourite flag and the buddy's end-to-end key material. A builder fills only
 * number, name and lookup key; every other column keeps its field default.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Date;

/**
 * A contact who uses the app: presence, picture hash and the end-to-end keys of the buddy.
 */
@Entity(tableName = "subscriber", primaryKeys = {"number"})
public class Subscriber {
    @ColumnInfo(name = "_id") public int _id;
    @NonNull
    @ColumnInfo(name = "number") public String number = "";
    @ColumnInfo(name = "name") public String name;
    @ColumnInfo(name = "lookup_key") public String lookUpKey;
    // 1 is the state given to a contact until presence is reported.
    @ColumnInfo(name = "presencestate") public int presenceState = 1; // offline until told
    @ColumnInfo(name = "presencenote") public String presenceNote;
    @ColumnInfo(name = "subscriberimagehash") public String subscriberImageHash;
    // Starts at the epoch (Date(0)), so a contact never seen online still has a non-null date that
    // sorts before any real one.
    @ColumnInfo(name = "last_online_time") public Date lastOnlineTime = new Date(0);
    @ColumnInfo(name = "isfavourite") public int isFavourite;
    @ColumnInfo(name = "buddy_public_key") public String buddyPublicKey;
    @ColumnInfo(name = "buddy_seed") public String buddySeed;

    public static Builder newBuilder() {
        return new Builder();
    }

    // Sets only three fields; presence stays 1, lastOnlineTime stays at the epoch and both key
    // fields stay null.
    public static final class Builder {
        private String number;
        private String name;
        private String lookUpKey;

        private Builder() {
        }

        public Builder number(String number) {
            this.number = number;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder lookUpKey(String lookUpKey) {
            this.lookUpKey = lookUpKey;
            return this;
        }

        /**
         * The number is the key, so a missing number becomes "".
         */
        public Subscriber build() {
            Subscriber subscriber = new Subscriber();
            // A builder given no number, or null, yields "" rather than null, so the row can still
            // be written.
            subscriber.number = number != null ? number : "";
            subscriber.name = name;
            subscriber.lookUpKey = lookUpKey;
            return subscriber;
        }
    }
}
