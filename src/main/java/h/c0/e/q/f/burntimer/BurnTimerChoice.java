/*
 * Carries the dialog, target and time options; RowClickListener casts the adapter's callback to
 * this type to read them on a tap.
 */
package h.c0.e.q.f.burntimer;

import android.app.Dialog;

public final class BurnTimerChoice implements BurnTimerAdapter.BurnTimerCallback {
  public final String target;

  public final String[] timeOptions;

  public final Dialog dialog;

  public BurnTimerChoice(final Dialog dialog, final String target, final String[] timeOptions) {
    this.dialog = dialog;
    this.target = target;
    this.timeOptions = timeOptions;
  }
}
