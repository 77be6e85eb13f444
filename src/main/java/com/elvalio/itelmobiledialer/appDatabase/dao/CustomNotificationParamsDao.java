/*
 * Declares lookups of custom notification settings by target: the whole entry, whether one exists,
 * and whether it is enabled.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam;

public interface CustomNotificationParamsDao extends BaseDao<CustomNotificationParam> {
    CustomNotificationParam getCustomNotificationParam(String target);

    boolean isCustomNotificationExists(String target);

    boolean isCustomNotificationEnable(String target);

}
