/*
 * Room DAO with a LiveData of all voice_mail rows sorted by recievedTime descending, a delete by
 * id, and the BaseDao operations it inherits.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.VoiceMail;

import java.util.List;

/**
 * The voice mails fetched from the server, newest first.
 */
@Dao
public interface VoiceMailDao extends BaseDao<VoiceMail> {

    @Query("SELECT * FROM voice_mail ORDER BY recievedTime DESC")
    LiveData<List<VoiceMail>> getAll();

    @Query("DELETE FROM voice_mail WHERE id = :id")
    void deleteById(int id);
}
