/*
 * Deletes the message with the given call ID at once; scheduleBurn queues it when the burn time
 * has already passed.
 */
package h.c0.e.q.f.burntimer;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class DeleteMessageTask implements Runnable {
  public final String callId;

  public DeleteMessageTask(final String callId) {
    this.callId = callId;
  }

  @Override()
  public final void run() {
    MessageRepo.get().deleteMessageByCallID(callId);
  }
}
