package app.chat.sendtasks;

import com.elvalio.itelmobiledialer.appDatabase.entities.BurnTimer;
import com.elvalio.itelmobiledialer.appDatabase.repo.BurnTimerRepo;

import java.util.Objects;

/**
 * Loads the burn timer (disappearing message timer) for the recipient
 * into the owner's burnTimeMillis, or 0 if none is set.
 */
public final class BurnTimerLoader implements Runnable {
    public final MessageSender2 owner;

    public BurnTimerLoader(MessageSender2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        // A null repo result means no timer is set for this recipient.
        BurnTimer burnTimer = BurnTimerRepo.get().getBurnTimerForTarget(owner.recipient);
        // The quote tasks copy this value into burnTimeMillis of the message bag, so 0 is sent
        // when no timer exists.
        owner.burnTimeMillis = burnTimer != null ? burnTimer.getBurnTimeMillis() : 0L;
    }
}
