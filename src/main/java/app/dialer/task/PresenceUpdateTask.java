/*
 * Routes a presence change for a number to SubscriberStatusUpdater, or to
 * OfflinePresenceUpdateTask when the state is Offline, with both queued through Executor. It
 * resets the service when the presence note changes.
 */
package app.dialer.task;

import android.text.TextUtils;
import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

public final class PresenceUpdateTask implements Runnable {
    public final long lastOnlineTime;
    public final String note;
    public final String number;
    public final DialerService.PresenceCallback service;
    public final PresenceState state;

    @Override
    public final void run() {
        // Read before queuing the updates, so it holds the note stored before this change.
        String oldNote = SubscriberRepo.get().getPresenceNote(number);
        DialerService service2 = service.service;
        Log.w("DialerService", "number: " + number + " state: " + state + " note: " + note + " lastOnlineTime: " + lastOnlineTime);
        if (state != PresenceState.Offline) {
            Executor.ex(new SubscriberStatusUpdater(service2, number, state, note, lastOnlineTime));
        } else {
            Executor.ex(new OfflinePresenceUpdateTask(service2, number, lastOnlineTime, state, note));
        }
        // Resets only for a change to a non-empty note: stored "Busy" and new "Away" resets, while
        // a new empty note or no stored note does not.
        if (oldNote != null && !TextUtils.isEmpty(note) && !oldNote.equals(note)) {
            service.service.reset();
        }
    }

    public PresenceUpdateTask(DialerService.PresenceCallback presenceCallback, String str, PresenceState presenceState, String str2, long j) {
        this.service = presenceCallback;
        this.number = str;
        this.state = presenceState;
        this.note = str2;
        this.lastOnlineTime = j;
    }
}
