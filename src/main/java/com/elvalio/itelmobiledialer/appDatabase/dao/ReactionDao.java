/*
 * Declares reaction queries keyed by ocid. One lists an ocid's reactions newest first; the other
 * overwrites the index and time of the row matching an ocid and sender pair.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.Reaction;

import java.util.List;

@Dao
public interface ReactionDao extends BaseDao<Reaction> {


    @Query("SELECT * FROM REACTION WHERE ocid=:ocid order by reaction_time desc")
    List<Reaction> getReactionsByOCID(String ocid);


    @Query("UPDATE reaction SET reaction_index=:reactionIndex,reaction_time=:reactionTime WHERE ocid=:ocid and sender=:sender")
    void updateValues(String ocid, String sender, int reactionIndex, long reactionTime);

}
