/*
 * Room data-access interface for Persistent rows, using only inherited operations.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.room.Dao;

import com.elvalio.itelmobiledialer.appDatabase.entities.Persistent;

@Dao
public interface PersistentDao extends BaseDao<Persistent> {
}
