package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Notification settings for one target (a number, a group id, or DEFAULT_TARGET for the app-wide
 * default). Vibration modes 0 to 3 index NotificationHelper.vibrationPatterns; 0 is no vibration.
 */
@Entity(tableName = "custom_notification_param", primaryKeys = {"target"})
public class CustomNotificationParam {
    public static final String DEFAULT_TARGET = "default";
    public static final String DEFAULT_CHANNEL_ID = "incoming_message_notification_channel-0";
    public static final String DUMB_CHANNEL_ID = "dumb_notification_channel";

    @NonNull
    @ColumnInfo(name = "target") public String target = "";
    @ColumnInfo(name = "call_ring_tone") public String callRingTone;
    @ColumnInfo(name = "call_vibration") public int callVibrationMode;
    @ColumnInfo(name = "popup_notification") public boolean popUpNotification;
    @ColumnInfo(name = "message_ring_tone") public String messageRingTone;
    @ColumnInfo(name = "message_vibration") public int messageVibrationMode;
    @ColumnInfo(name = "notification_id") public String notificationChannelID;
    @ColumnInfo(name = "custom_notification_enable") public boolean isCustomNotificationEnable;

    /**
     * Settings for a muted or silent chat: the soundless dumb channel, no ringtone and no
     * vibration, pop-ups still on.
     */
    public static CustomNotificationParam createDumbNotificationParam() {
        CustomNotificationParam param = new CustomNotificationParam();
        param.target = DEFAULT_TARGET;
        param.notificationChannelID = DUMB_CHANNEL_ID;
        param.popUpNotification = true;
        param.isCustomNotificationEnable = true;
        return param;
    }
}
