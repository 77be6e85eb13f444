/*
 * Declares a lookup, an existence check and a delete of BurnTimer rows by target string, extending
 * BaseDao for BurnTimer.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.entities.BurnTimer;

public interface BurnTimerDao extends BaseDao<BurnTimer> {

    LiveData<Boolean> isBurnTimeAlreadyExistsForTarget(String target);

    BurnTimer getBurnTimeForTarget(String target);

    void deleteBurnTimerForTargetIfExists(String target);
}
