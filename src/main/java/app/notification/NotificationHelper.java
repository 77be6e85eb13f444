/*
 * Central notification setup. It holds the system and compat notification managers, the vibration
 * patterns keyed by mode, and static counters for notification ids. It registers the app's fixed
 * channels and submits the task classes that create or rebuild per-target message channels through
 * Executor.ex. The constructor fills vibrationPatterns, which the channel tasks and
 * ShowPopUpNotificationTask read. Other classes reach compatManager through the static instance
 * field, which this class never assigns.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam;
import com.elvalio.itelmobiledialer.appDatabase.repo.CustomNotificationParamRepo;

import androidx.core.app.NotificationManagerCompat;

import app.chat.message.util.SignUpConfig;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;

import java.util.HashMap;

public class NotificationHelper {
    /**
     * Static id counters for notification kinds. MissedCallNotification advances idBaseC through
     * 30000 to 39999.
     */
    public static int idBaseA = 10000;

    public static int idBaseB = 20000;

    public static int idBaseC = 30000;

    /**
     * Vibration pattern for no vibration
     */
    public static final long[] noVibrationPattern = new long[]{0};

    /**
     * Each array follows Android's vibration pattern form: a delay, then alternating on and off
     * durations in milliseconds.
     */
    public static final long[] shortVibrationPattern = new long[]{0, 200, 500, 500, 200};

    public static final long[] mediumVibrationPattern = new long[]{0, 200, 500, 200, 500};

    public static final long[] longVibrationPattern = new long[]{0, 500, 500, 500, 500};

    /**
     * Fetched only on Android O and later and null before that. Every use in this package sits
     * behind an O check or in a task that createChannels submits only on O.
     */
    public NotificationManager notificationManager;
    /**
     * Static and shared by all instances. Keys 0 to 3 are the values stored in
     * CustomNotificationParam.messageVibrationMode.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, long[]> vibrationPatterns = new HashMap<>();

    /**
     * Works on all API levels. The notification classes use it to post and cancel by id.
     */
    public NotificationManagerCompat compatManager;

    /**
     * MissedCallNotification, MissedCallNotifier and ShowPopUpNotificationTask read compatManager
     * through this field.
     */
    public static NotificationHelper instance;
    /**
     * Each construction puts the same four entries into the static map again, so repeated
     * construction leaves it unchanged.
     */
    public NotificationHelper(Application application) {
        this.compatManager = NotificationManagerCompat.from(application);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            notificationManager = application.getSystemService(NotificationManager.class);
        }
        vibrationPatterns.put(0, noVibrationPattern);
        vibrationPatterns.put(1, shortVibrationPattern);
        vibrationPatterns.put(2, mediumVibrationPattern);
        vibrationPatterns.put(3, longVibrationPattern);
    }

    /**
     * Blocks when no user is signed in, when readiness is unset (default false)
     * or when SHOW_NOTIFICATION is off (default true).
     */
    public static boolean isNotificationBlocked(){
        if(!UserSession.isLoggedIn()){
            return true;
        }
        if(!DialerPreferences.getBoolean("USER_READY_FOR_NOTIFICATION", false)){
            return true;
        }
        return !DialerPreferences.getBoolean("SHOW_NOTIFICATION", true);
    }

    /**
     * Stores the settings as the target's row (insert or replace) and then rebuilds the message
     * channel from them, in that order on one worker.
     */
    public void save(final CustomNotificationParam param, final String target) {
        // The target is set on the calling thread before the job is submitted, so the inserted row
        // already carries it.
        param.target = target;
        // The insert and the rebuild run in one job, so UpdateChannelTask sees the stored row. The
        // target also serves as the new channel's display name.
        Executor.ex(() -> {
            CustomNotificationParamRepo.get().insert(param);
            new UpdateChannelTask(this, param, target).run();
        });
    }

    /**
     * Rebuilds the channel without inserting first. UpdateChannelTask itself updates the row with
     * the new id.
     */
    public void updateChannel(final CustomNotificationParam param, final String channelName) {
        Executor.ex(new UpdateChannelTask(this,param, channelName));
    }

    /**
     * Does nothing below Android O. The default message channel is created asynchronously, and the
     * fixed channels are created on the calling thread.
     */
    public void createChannels(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Executor.ex(new CreateDefaultChannelTask(this));

            NotificationChannel channel = new NotificationChannel("incoming_call_notification_channel", "Call Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            // dumbChannel and locationNotificationChannel are configured further down. Their
            // sound, vibration and description are set before each is passed to
            // createNotificationChannel.
            NotificationChannel dumbChannel = new NotificationChannel("dumb_notification_channel", "Muted Notification Channel", NotificationManager.IMPORTANCE_HIGH);

            NotificationChannel locationNotificationChannel = new NotificationChannel("location_search_notification_channel", "Location Search Notification", NotificationManager.IMPORTANCE_LOW);

            // Add Incoming Vibrate-only Message Notification Channel
            NotificationChannel incomingMessageNotificationChannel = new NotificationChannel("incoming_message_notification_channel-vibrate", "Message Notification Vibrate", NotificationManager.IMPORTANCE_HIGH);
            // No sound, vibration only, using the long pattern. ShowPopUpNotificationTask picks
            // this id and the silent one below by ringer mode, so the ids must stay in step.
            incomingMessageNotificationChannel.setSound(null, null);
            incomingMessageNotificationChannel.enableVibration(true);
            incomingMessageNotificationChannel.setVibrationPattern(longVibrationPattern);
            notificationManager.createNotificationChannel(incomingMessageNotificationChannel);

            // Add Incoming Silent Message Notification Channel
            incomingMessageNotificationChannel = new NotificationChannel("incoming_message_notification_channel-silent", "Message Notification Silent", NotificationManager.IMPORTANCE_HIGH);
            incomingMessageNotificationChannel.setSound(null, null);
            incomingMessageNotificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(incomingMessageNotificationChannel);
            locationNotificationChannel.setSound(null, null);
            dumbChannel.setSound(null, null);
            dumbChannel.setDescription("This is muted notification channel to handle notification without sound. Don't enable sound for it. Enabling sound will create misbehave and malfunctioning in application");
            locationNotificationChannel.enableVibration(false);
            locationNotificationChannel.setDescription("Deo to some geo restriction of this app, This App sometime need to know your phone's  location. But we always respect out users and their personal information and privacy. That's why you will be always notified when app reads your location");
            dumbChannel.enableVibration(false);
            notificationManager.createNotificationChannel(dumbChannel);
            // The location channel is registered only when location search is enabled. Otherwise
            // it is built but never created.
            if (SignUpConfig.enableLocationSearch) {
                notificationManager.createNotificationChannel(locationNotificationChannel);
            }
            // MissedCallNotification.show posts to this channel id.
            NotificationChannel appNotificationChannel = new NotificationChannel("app_alert_notification", "Application Alert Notification", NotificationManager.IMPORTANCE_DEFAULT);
            appNotificationChannel.enableVibration(true);
            appNotificationChannel.enableLights(true);

            notificationManager.createNotificationChannel(appNotificationChannel);

            // The variable is reused for a second, low-importance channel; the first one is
            // already registered above.
            appNotificationChannel = new NotificationChannel("muted_notification_channel", "Silent Notification", NotificationManager.IMPORTANCE_LOW);
            appNotificationChannel.enableVibration(false);
            appNotificationChannel.enableLights(true);
            notificationManager.createNotificationChannel(appNotificationChannel);
        }
    }

    /**
     * Expects "<prefix>-<number>", e.g. "team-7" gives "team-8". It splits at the last "-", so the
     * prefix may contain "-" ("a-b-7" gives "a-b-8"). A missing or non-numeric number throws.
     */
    public final String nextChannelId(String notificationChannelID) {
        String[] chunks = notificationChannelID.split("-(?=[^-]*$)");
        // Plain int arithmetic applies here, so a suffix of 2147483647 wraps to -2147483648.
        int id = Integer.parseInt(chunks[1]) + 1;
        return chunks[0] + "-" + id;
    }
}
