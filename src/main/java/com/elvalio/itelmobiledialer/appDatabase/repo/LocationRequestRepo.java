/*
 * Reads the stored location requests, and a number's request expiry, straight from the DAO through
 * one eagerly built instance.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.LocationRequest;

import java.util.List;

public class LocationRequestRepo {
    private static final LocationRequestRepo ourInstance = new LocationRequestRepo();

    public static LocationRequestRepo get() {
        return ourInstance;
    }

    private LocationRequestRepo() {
    }

    public List<LocationRequest> getAll() {
        return AppDatabase.get().locationRequestDao().getAll();
    }

    /**
     * When the number's location request expires, in milliseconds.
     */
    public long expireTime(String number) {
        // Returns the DAO's value as is; no comparison with the current time happens here.
        return AppDatabase.get().locationRequestDao().expireTime(number);
    }
}
