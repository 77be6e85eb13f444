/*
 * Keeps notification settings per target and always has a fallback for them. The default row under
 * DEFAULT_TARGET is inserted on first need, and getDefaultNotificationParam creates it when it is
 * missing. getEnabledNotificationParam returns a target's own row only while it is enabled, and
 * otherwise returns that default.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import android.provider.Settings;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.dao.CustomNotificationParamsDao;
import com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam;

/**
 * Notification settings per chat, with the app-wide default under
 * CustomNotificationParam.DEFAULT_TARGET. Runs on the calling thread, so callers use it from
 * Executor.
 */
public class CustomNotificationParamRepo {
    private static final CustomNotificationParamRepo ourInstance = new CustomNotificationParamRepo();

    public static CustomNotificationParamRepo get() {
        return ourInstance;
    }

    private CustomNotificationParamRepo() {
    }

    private static CustomNotificationParamsDao dao() {
        return AppDatabase.get().customNotificationParamsDao();
    }

    public void insert(CustomNotificationParam param) {
        dao().insert(param);
    }

    public void update(CustomNotificationParam param) {
        dao().update(param);
    }

    /**
     * Stores the default settings (system ringtones, short vibration, pop-ups on) unless they
     * exist.
     */
    public void createDefaultNotificationParam() {
        // Checked first so that a repeated call leaves an existing default untouched rather than
        // inserting it again.
        if (dao().isCustomNotificationExists(CustomNotificationParam.DEFAULT_TARGET)) {
            return;
        }
        CustomNotificationParam param = new CustomNotificationParam();
        param.target = CustomNotificationParam.DEFAULT_TARGET;
        // The ringtones are stored as URI strings, taken from the system's default ringtone URI
        // and default notification URI.
        param.callRingTone = Settings.System.DEFAULT_RINGTONE_URI.toString();
        param.messageRingTone = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
        param.callVibrationMode = 1;
        param.messageVibrationMode = 1;
        param.popUpNotification = true;
        param.notificationChannelID = CustomNotificationParam.DEFAULT_CHANNEL_ID;
        param.isCustomNotificationEnable = true;
        dao().insert(param);
    }

    public CustomNotificationParam getDefaultNotificationParam() {
        CustomNotificationParam param = dao().getCustomNotificationParam(CustomNotificationParam.DEFAULT_TARGET);
        // A missing default is created and then read back, so the caller gets the row as stored;
        // this costs a second query only on first use.
        if (param == null) {
            createDefaultNotificationParam();
            param = dao().getCustomNotificationParam(CustomNotificationParam.DEFAULT_TARGET);
        }
        return param;
    }

    /**
     * The target's own settings while they are enabled, else the default.
     */
    public CustomNotificationParam getEnabledNotificationParam(String target) {
        // A null target skips the DAO and goes straight to the default, and so does any target the
        // DAO does not report as enabled.
        if (target != null && dao().isCustomNotificationEnable(target)) {
            return dao().getCustomNotificationParam(target);
        }
        return getDefaultNotificationParam();
    }
}
