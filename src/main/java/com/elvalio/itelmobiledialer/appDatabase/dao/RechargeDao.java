/*
 * Declares one query returning every row of recharge_table, alongside the operations inherited
 * from BaseDao.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.Recharge;

import java.util.List;

@Dao
public interface RechargeDao extends BaseDao<Recharge> {

   @Query("SELECT * FROM recharge_table")
   List<Recharge> getAll();


}
