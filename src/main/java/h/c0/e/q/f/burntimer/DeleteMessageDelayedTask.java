/*
 * Waits 1.5 seconds on the calling thread, then deletes the message with the given call ID; an
 * interrupt during the wait skips the delete.
 */
package h.c0.e.q.f.burntimer;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class DeleteMessageDelayedTask implements Runnable {
  public final String callId;

  public DeleteMessageDelayedTask(final String callId) {
    this.callId = callId;
  }

  @Override()
  public final void run() {
    {
      try {
        Thread.sleep(1500);
        MessageRepo.get().deleteMessageByCallID(callId);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
