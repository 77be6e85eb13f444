/*
 * Room row for one package the user subscribed to, with every value kept as the text the server
 * sent.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A package the user subscribed to, with every value as the server sends it (text).
 */
@Entity(tableName = "subscribed_packages")
public class SubscribedPackage {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id") public int _id;
    @ColumnInfo(name = "package_id") public String packageId;
    @ColumnInfo(name = "package_name") public String packageName;
    @ColumnInfo(name = "package_value") public String packageValue;
    /**
     * Times, balances and minutes below are all strings, so any date comparison or arithmetic on
     * them needs parsing first; sorting them as text follows character order.
     */
    @ColumnInfo(name = "package_activation_time") public String packageActivationTime;
    @ColumnInfo(name = "package_deactivation_time") public String packageDeactivationTime;
    @ColumnInfo(name = "group_id") public String groupId;
    @ColumnInfo(name = "thumbnail") public String thumbnail;
    @ColumnInfo(name = "valid_till") public String validTill;
    @ColumnInfo(name = "subtitle") public String subtitle;
    @ColumnInfo(name = "unused_balance") public String unusedBalance;
    @ColumnInfo(name = "available_minutes") public String availableMinutes;
    @ColumnInfo(name = "package_type") public String packageType;
    @ColumnInfo(name = "unused_minutes") public String unusedMinutes;
}
