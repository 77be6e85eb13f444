/*
 * Toggles and reports a per-number mute stored in DialerPreferences under the number plus
 * "RING_MUTE_STATUS" and "NOTIFICATION_MUTE_STATUS". The ring key holds an expiry time in
 * milliseconds, with -1 meaning absent. Muting goes through a MuteDialog, unmuting removes both
 * keys, and notifyMuteChanged announces the resulting state as a MuteOrUnMuteChangeEvent on the
 * EventBus.
 */
package app.contact.details;

import android.app.Activity;
import android.media.MediaPlayer;

import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;

import h.c0.e.contacts.DialerPreferences;
import app.event.EventBus;
import app.event.StatusEvent;
import app.ui.popup.MuteDialog;

public class MuteManager {
    public static MuteManager instance;

    public static MuteManager getInstance() {
        if (instance == null) {
            instance = new MuteManager();
        }
        return instance;
    }

    public MuteManager() {
        new MediaPlayer().release();
    }

    public final void notifyMuteChanged(String number) {
        long lastMuteSetTime = DialerPreferences.getLong(number + "RING_MUTE_STATUS", -1);
        boolean isMuted;
        // The number counts as muted only when an expiry is stored and still in the future; an
        // expired one is removed as a side effect.
        isMuted = lastMuteSetTime != -1
                && isMuteActive(number + "NOTIFICATION_MUTE_STATUS", number + "RING_MUTE_STATUS");
        StatusEvent statusEvent = new StatusEvent(number, isMuted);
        EventBus.getInstance().dispatch(DialerEvent.MuteOrUnMuteChangeEvent, statusEvent);
    }

    public void toggleMute(Activity activity, String number) {
        long lastMuteSetTime = DialerPreferences.getLong(number + "RING_MUTE_STATUS", -1);
        // A stored value means a mute exists, so the call unmutes at once; otherwise the dialog
        // lets the user choose a mute.
        if (lastMuteSetTime != -1) {
            DialerPreferences.remove2(number + "RING_MUTE_STATUS");
            DialerPreferences.remove2(number + "NOTIFICATION_MUTE_STATUS");
            notifyMuteChanged(number);
        } else {
            MuteDialog muteDialog = new MuteDialog(activity, number + "RING_MUTE_STATUS",
                    number + "NOTIFICATION_MUTE_STATUS", true);
            muteDialog.show();
            muteDialog.setOnDismissListener(new DismissCallbackListener(this, number));
        }
    }

    // an expired mute is cleared from the preferences
    public final boolean isMuteActive(String notificationPref, String ringTonePref) {
        if (DialerPreferences.getLong(ringTonePref, -1) < System.currentTimeMillis()) {
            DialerPreferences.remove2(notificationPref);
            DialerPreferences.remove2(ringTonePref);
            return false;
        }
        return true;
    }
}
