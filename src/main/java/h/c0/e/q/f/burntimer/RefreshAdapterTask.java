/*
 * Runs on the UI thread after LoadBurnTimerTask, copying AppUtils.retryCount into selectedIndex
 * and rebinding all rows so the check mark moves.
 */
package h.c0.e.q.f.burntimer;

import app.chat.media.AppUtils;

public final class RefreshAdapterTask implements Runnable {
  public final BurnTimerAdapter adapter;

  public RefreshAdapterTask(final BurnTimerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override()
  public final void run() {
    adapter.selectedIndex = AppUtils.retryCount;
    adapter.notifyDataSetChanged();
  }
}
