/*
 * Main-thread step of BurnManager.scheduleBurn: starts a countdown for the remaining time with one
 * tick per second and records it in activeTimers under callId, from where onFinish later removes
 * it.
 */
package h.c0.e.q.f.burntimer;

public final class StartCountdownTask implements Runnable {
  public final BurnManager manager;

  public final long durationMillis;

  public final String callId;

  public StartCountdownTask(final BurnManager manager, final long durationMillis, final String callId) {
    this.manager = manager;
    this.durationMillis = durationMillis;
    this.callId = callId;
  }

  @Override()
  public final void run() {
    {
      manager.activeTimers.put(callId, new BurnCountdownTimer(manager, durationMillis, 1000, callId).start());
    }
  }
}
