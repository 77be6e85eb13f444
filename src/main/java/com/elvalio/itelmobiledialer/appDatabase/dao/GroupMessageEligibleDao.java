/*
 * Declares the eligibility lookups beyond the shared writes: an exact-match existence check, a
 * full listing, and a stored count fetched by call id.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import com.elvalio.itelmobiledialer.appDatabase.entities.GroupMessageEligible;

import java.util.List;

public interface GroupMessageEligibleDao extends BaseDao<GroupMessageEligible> {

    boolean checkIfDataExists(String groupId, String callerId, int eligibleCount);

    List<GroupMessageEligible> getAll();

    int eligiblePersonCountByCallId(String callId);

}
