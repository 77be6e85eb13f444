/*
 * Room entity for a simple key-value store; key is the primary key, so each key holds at most one
 * value string.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(primaryKeys = {"key"})
public class Persistent {

    public Persistent(String key, String value){
        this.key = key;
        this.value = value;
    }

    @NonNull
    @ColumnInfo(name = "key", defaultValue = "") public String key;
    @ColumnInfo(name = "value", defaultValue = "") public String value;
}
