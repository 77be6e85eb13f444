/*
 * Declares DID table access: the full list, a raw cursor, bulk delete and delete by id, plus the
 * BaseDao writes.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.entities.DID;

import java.util.List;

public interface DIDDao extends BaseDao<DID> {
    List<DID> getAll();

    Cursor getUserDIDsCursor();

    void deleteAll();

    void deleteById(String did);
}
