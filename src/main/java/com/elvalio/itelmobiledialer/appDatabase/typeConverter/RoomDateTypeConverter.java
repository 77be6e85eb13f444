package com.elvalio.itelmobiledialer.appDatabase.typeConverter;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores a Date as its epoch milliseconds. A null on either side stays null, so the column holds
 * NULL for a missing date.
 */
public class RoomDateTypeConverter {

    @TypeConverter
    public static Long toLong(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }
}
