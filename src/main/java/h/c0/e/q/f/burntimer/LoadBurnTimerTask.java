/*
 * Reads the saved burn timer choice for target off the UI thread and hands it over through the
 * static AppUtils.retryCount, which RefreshAdapterTask then copies into the adapter's
 * selectedIndex on the UI thread.
 */
package h.c0.e.q.f.burntimer;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.BurnTimer;
import com.elvalio.itelmobiledialer.appDatabase.repo.BurnTimerRepo;

import app.chat.media.AppUtils;

public final class LoadBurnTimerTask implements Runnable {
  public final String target;

  public final BurnTimerAdapter adapter;

  public LoadBurnTimerTask(final String target, final BurnTimerAdapter adapter) {
    this.target = target;
    this.adapter = adapter;
  }

  @Override()
  public final void run() {
    BurnTimer burnTimer = BurnTimerRepo.get().getBurnTimerForTarget(target);
    if (burnTimer == null) {
      // No saved record means index 0, the choice for which SaveBurnTimerTask stores nothing.
      AppUtils.retryCount = 0;
    } else {
      AppUtils.retryCount = burnTimer.getBurnTimerSelectionIndex();
    }
    Gui.get().run(new RefreshAdapterTask(adapter));
  }
}
