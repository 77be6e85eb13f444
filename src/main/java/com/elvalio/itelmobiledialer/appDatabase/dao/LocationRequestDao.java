/*
 * Declares location request access: a full listing and an expiry time fetched by call id.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import com.elvalio.itelmobiledialer.appDatabase.entities.LocationRequest;

import java.util.List;

public interface LocationRequestDao extends BaseDao<LocationRequest> {

    List<LocationRequest> getAll();

    long expireTime(String callId);

}
