/*
 * Background job that first hands the current time to the repository's burn cleanup, then loads
 * the messages still to burn and passes each to BurnManager.scheduleBurn, which deletes it at once
 * or starts its countdown.
 */
package h.c0.e.q.f.burntimer;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class BurnDueMessagesTask implements Runnable {
  public final BurnManager manager;

  public BurnDueMessagesTask(final BurnManager manager) {
    this.manager = manager;
  }

  @Override()
  public final void run() {
    {
      MessageRepo.get().removeTimeStampPassedBurnMessages(System.currentTimeMillis());
      {
        Message[] all = MessageRepo.get().getMessageToBurn();
        for (Message m : all) {
          manager.scheduleBurn(m);
        }
      }
    }
  }
}
