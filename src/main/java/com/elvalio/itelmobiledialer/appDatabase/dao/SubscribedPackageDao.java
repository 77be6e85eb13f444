/*
 * Declares a lookup of one subscribed package by ID, a full read and a delete-all, on top of
 * BaseDao's operations.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import com.elvalio.itelmobiledialer.appDatabase.entities.SubscribedPackage;

import java.util.List;

public interface SubscribedPackageDao extends BaseDao<SubscribedPackage> {

    SubscribedPackage getSubscribedPackageInfoByID(String vpId);

    void deleteAll();

    List<SubscribedPackage> getAll();
}
