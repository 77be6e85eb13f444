package com.elvalio.itelmobiledialer.appDatabase.typeConverter;

import androidx.room.TypeConverter;

/**
 * Stores a boolean as an INTEGER column: true is 1, false is 0. Any non-zero value reads as true.
 */
public class RoomBoolIntConverter {

    @TypeConverter
    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    @TypeConverter
    public static boolean toBoolean(int value) {
        return value != 0;
    }
}
