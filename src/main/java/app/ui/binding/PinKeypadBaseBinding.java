/*
 * Abstract parent for a PIN keypad that holds thirteen views as public final fields: a title, the
 * RecyclerView rvPinList, a back-press image and ten digit text views. The constructor passes the
 * binding component, root and field count to ViewDataBinding, then assigns each view argument to
 * the field of the same name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The pin keypad base binding.
 */
public abstract class PinKeypadBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backPressView;

  @NonNull
  public final TextView eightView;

  @NonNull
  public final TextView fiveView;

  @NonNull
  public final TextView fourView;

  @NonNull
  public final TextView nineView;

  @NonNull
  public final TextView oneView;

  @NonNull
  public final RecyclerView rvPinList;

  @NonNull
  public final TextView sevenView;

  @NonNull
  public final TextView sixView;

  @NonNull
  public final TextView threeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView twoView;

  @NonNull
  public final TextView zeroView;

  /**
   * Parameters are in alphabetical order by name, not in keypad order, so subclasses must pass
   * views in that order. Swapping two TextView arguments still compiles.
   */
  public PinKeypadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backPressView, TextView eightView, TextView fiveView, TextView fourView,
      TextView nineView, TextView oneView, RecyclerView rvPinList, TextView sevenView,
      TextView sixView, TextView threeView, TextView titleView, TextView twoView,
      TextView zeroView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backPressView = backPressView;
    this.eightView = eightView;
    this.fiveView = fiveView;
    this.fourView = fourView;
    this.nineView = nineView;
    this.oneView = oneView;
    this.rvPinList = rvPinList;
    this.sevenView = sevenView;
    this.sixView = sixView;
    this.threeView = threeView;
    this.titleView = titleView;
    this.twoView = twoView;
    this.zeroView = zeroView;
  }
}
