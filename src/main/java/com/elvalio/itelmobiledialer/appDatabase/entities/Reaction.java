/*
 * Room entity holding one reaction, with sender, reactionIndex and reactionTime stored against an
 * ocid.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Reaction {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id") public int id;
    @ColumnInfo(name = "ocid") public String ocid;
    @ColumnInfo(name = "sender") public String sender;
    @ColumnInfo(name = "reaction_index") public int reactionIndex;
    @ColumnInfo(name = "reaction_time") public long reactionTime;

}
