/*
 * Handles a tap on a timer row: takes the position from the label's tag, marks it selected and
 * redraws the list, then, if the adapter has a listener, closes the dialog and saves the choice
 * for the target on the Executor.
 */
package h.c0.e.q.f.burntimer;

import android.app.Dialog;
import android.view.View;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

public final class RowClickListener implements View.OnClickListener {
  public final BurnTimerAdapter.BurnTimerViewHolder holder;

  public RowClickListener(final BurnTimerAdapter.BurnTimerViewHolder holder) {
    this.holder = holder;
  }

  @Override()
  public final void onClick(View view) {
    // The tag is an Integer set in onBindViewHolder, so it holds the row's current position.
    holder.adapter.selectedIndex = ((Integer) holder.label.getTag());
    holder.adapter.notifyDataSetChanged();
    BurnTimerAdapter adapter = holder.adapter;
    BurnTimerAdapter.BurnTimerCallback listener = adapter.listener;
    if (listener != null) {
      int selectedIndex = adapter.selectedIndex;
      BurnTimerChoice choice = (BurnTimerChoice) listener;
      Dialog dialog = choice.dialog;
      String target = choice.target;
      String[] options = choice.timeOptions;
      dialog.dismiss();
      Executor.ex(new SaveBurnTimerTask(target, selectedIndex, options));
    }
  }
}
