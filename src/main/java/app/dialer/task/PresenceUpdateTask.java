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
        DialerService.PresenceCallback presenceCallback = this.service;
        String num = this.number;
        PresenceState state2 = this.state;
        String note2 = this.note;
        long lastOnlineTime2 = this.lastOnlineTime;
        // Read before the update is queued, so the comparison below sees the note stored earlier.
        String oldNote = SubscriberRepo.get().getPresenceNote(num);
        DialerService service2 = presenceCallback.service;
        Log.w("DialerService", "number: " + num + " state: " + state2 + " note: " + note2 + " lastOnlineTime: " + lastOnlineTime2);
        // Offline and other states go to different writers, and both are queued through
        // Executor.ex.
        if (state2 != PresenceState.Offline) {
            Executor.ex(new SubscriberStatusUpdater(service2, num, state2, note2, lastOnlineTime2));
        } else {
            Executor.ex(new PresenceUpdateTask2(service2, num, lastOnlineTime2, state2, note2));
        }
        // A reset happens only when a stored note exists, the new note is non-empty and the two
        // differ. A first note or a cleared note triggers nothing.
        if (oldNote != null && !TextUtils.isEmpty(note2) && !oldNote.equals(note2)) {
            presenceCallback.service.reset();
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
