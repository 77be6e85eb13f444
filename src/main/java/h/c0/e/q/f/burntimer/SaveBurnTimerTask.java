/*
 * Replaces the stored burn timer for target with the chosen option, then flushes MessageSender2;
 * index 0 leaves no record at all.
 */
package h.c0.e.q.f.burntimer;

import com.elvalio.itelmobiledialer.appDatabase.entities.BurnTimer;
import com.elvalio.itelmobiledialer.appDatabase.repo.BurnTimerRepo;

import app.chat.sendtasks.MessageSender2;

public final class SaveBurnTimerTask implements Runnable {
  public final String target;

  public final int selectionIndex;

  public final String[] timeOptions;

  public SaveBurnTimerTask(final String target, final int selectionIndex, final String[] timeOptions) {
    this.target = target;
    this.selectionIndex = selectionIndex;
    this.timeOptions = timeOptions;
  }

  @Override()
  public final void run() {
    String[] options = timeOptions;
    // Deleting first in both branches means index 0 simply clears the target's timer.
    BurnTimerRepo.get().deleteBurnTimerForTargetIfExists(target);
    if (selectionIndex == 0) {
      MessageSender2.getInstance().flush();
    } else {
      // Options are read as whole seconds, so an option of 30 gives 30000 ms; a non-numeric option
      // makes Long.parseLong throw after the old record is already gone.
      long burnTimeMillis = (Long.parseLong(options[selectionIndex]) * 1000);
      BurnTimer timer = BurnTimer.BurnTimerBuilder.newBuilder().withTarget(target).withBurnTimerSelectionIndex(selectionIndex).withBurnTimeMillis(burnTimeMillis).build();
      BurnTimerRepo.get().insert(timer);
      MessageSender2.getInstance().flush();
    }
  }
}
